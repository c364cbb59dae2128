/*
 * Turns trend data into a ChartListNewModel for a line chart. It reads either a JSONObject whose
 * array-valued entries parse into CustomVisitTrendBean lists, or a list of objects put into an
 * ordered JSONObject under the keys trend0, trend1 and so on. Both paths set the title and
 * subheading, then use a setData overload to copy one bean's list, names, units, max and min onto
 * the model. They finish by storing the colors. The shorter overloads pass an empty code, so every
 * object entry counts, and the first overload also sets yNum and yUnit after the shared build.
 */
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListNewModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomVisitTrendBean

class LinesHandleNewUtil {

    fun handleData(objects: List<Any>,title: String,subheading: String,yNum: Int,yUnit:String,colors: List<Int>): ChartListNewModel {
        // This resolves to the list overload with an empty code and no existing model, with
        // isNormal fixed to true.
        val resultModel: ChartListNewModel = handleData(objects,title,subheading,true,"",colors)
        // The y-axis count and unit are set only here, after the shared build has finished.
        resultModel.yNum = yNum
        resultModel.yUnit = yUnit
        return resultModel
    }

    fun handleData(resultJSONObject: JSONObject,title: String?,subheading: String?,isNormal: Boolean,colors: List<Int>): ChartListNewModel {
        return handleData(resultJSONObject,title,subheading,isNormal,"",colors)
    }

    fun handleData(resultJSONObject: JSONObject,title: String?,subheading: String?,isNormal: Boolean,code: String?,colors: List<Int>): ChartListNewModel {
        val resultModel = ChartListNewModel()
        resultModel.title =  title
        resultModel.subheading = subheading
        // only the last array-valued entry is used
        var customVisitTrendBeans : List<CustomVisitTrendBean>? = null
        resultJSONObject.keys.forEach {
            if(resultJSONObject[it].toString().startsWith("[")){
                customVisitTrendBeans = JSON.parseArray(resultJSONObject[it].toString(), CustomVisitTrendBean::class.java)
            }
        }
        // Each bean overwrites the same fields, so with three beans the model ends up with the
        // third one's values.
        customVisitTrendBeans?.forEach {
            setData(resultModel, it)
        }

        resultModel.colors = colors
        return resultModel
    }

    private fun setData(resultModel: ChartListNewModel,model: CustomVisitTrendBean) {
        resultModel.data = model.listInfo
        resultModel.oneNames = model.name
        resultModel.oneUnitNames = model.unitName
        resultModel.max = model.maxValue
        resultModel.min = model.minValue


    }

    private fun setData(resultModel: ChartListNewModel,resultJSONObject: JSONObject,key: String) {
        // The entry is turned back into a string and parsed again, keeping field order.
        val model = JSON.parseObject(resultJSONObject.getString(key), CustomVisitTrendBean::class.java,Feature.OrderedField)
        resultModel.data = model.listInfo
        resultModel.oneNames = model.name
        resultModel.oneUnitNames = model.unitName
        resultModel.max = model.maxValue
        resultModel.min = model.minValue
    }
    fun handleData(objects: List<Any>,
                   title: String,
                   subheading: String,isNormal: Boolean, colors: List<Int>,chartListModel: ChartListNewModel? = null): ChartListNewModel {
        return handleData(objects,title,subheading,isNormal,"",colors,chartListModel)
    }

    fun handleData(objects: List<Any>,
        title: String,
        subheading: String,isNormal: Boolean,code: String,colors: List<Int>,chartListModel: ChartListNewModel? = null): ChartListNewModel {
        // The object is ordered, so keys come out in insertion order, trend0 before trend1, and
        // that order decides which entry is applied last.
        val resultObject = JSONObject(true)
        resultObject.run {
            for(i in objects.indices){
                innerMap["trend$i"] = JSON.toJSON(objects[i]);
            }
        }
        // A model that is passed in is filled in place, so its texts list keeps its earlier
        // entries and gains new ones.
        var resultModel = chartListModel
        resultModel = if(resultModel != null){
            resultModel
        }else{
            ChartListNewModel()
        }
        resultModel!!.title = title
        resultModel.subheading = subheading
        resultObject.keys.forEach {
            if(resultObject[it] is JSONObject){
                if(code.isEmpty()){
                    setData(resultModel,resultObject,it)
                }else{
                    // Matching is by substring: code "1" over twelve objects selects trend1,
                    // trend10 and trend11, and the last of these wins.
                    if(it.contains(code)){
                        setData(resultModel,resultObject,it)
                    }
                }
            }
            // Objects that toJSON leaves as plain strings become chart texts rather than data.
            if(resultObject[it] is String){
                resultModel.texts.add(resultObject.getString(it))
            }
        }
        resultModel.colors = colors
        return resultModel
    }
}
