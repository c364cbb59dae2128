/*
 * Turns chart payloads into ChartListModel objects, with one series per CustomVisitTrendBean. The
 * handleData overloads take either a fastjson JSONObject whose array-valued keys hold the beans,
 * or a list of objects converted to JSON under the keys trend0, trend1 and so on. The shorter
 * overloads supply an empty code and delegate to the longer ones. Each bean's list, name, unit
 * name, max and min go into the model through the private setData pair. Colors are either assigned
 * as given or, for the multi-chart map, picked per series by setColor.
 */
package ry.chartlibrary.linehepler

import android.graphics.Color
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.Feature
import java.util.HashMap
import ry.chartlibrary.bean.CustomVisitTrendBean

class LinesHandleUtil {
    companion object {
        /**
         * Adds one color per series in datas: colors[i] in normal style, otherwise colors[cureentI
         * * linesCount + i]. With linesCount 2, chart 1 takes colors 2 and 3, so colors must reach
         * the last chart's index.
         */
        private fun setColor(resultModel: ChartListModel, isNormal: Boolean, colors: List<Int>, cureentI: Int, linesCount: Int) {
            val list: MutableList<Int> = mutableListOf()
            if (resultModel.datas.size > 0) {
                var i = 0
                val size = resultModel.datas.size
                while (i < size) {
                    if (isNormal) {
                        list.add(colors[i])
                    } else {
                        list.add(colors[cureentI * linesCount + i])
                    }
                    i++
                }
            }
            resultModel.colors = list
        }

        /**
         * Reads the key's value back as a JSON string and parses it into a bean, keeping field
         * order, before copying its fields into the model as one series.
         */
        private fun setData(resultModel: ChartListModel, resultJSONObject: JSONObject, key: String) {
            val bean = JSON.parseObject(resultJSONObject.getString(key), CustomVisitTrendBean::class.java, Feature.OrderedField)
            resultModel.setData(bean.listInfo)
            resultModel.setOneNames(bean.name)
            resultModel.setOneUnitNames(bean.unitName)
            resultModel.setMax(bean.maxValue)
            resultModel.setMin(bean.minValue)
        }

        private fun setNotNormal(listModel: ChartListModel) {
            // Sets fixed colors for the non-normal look: grey Y-axis text, a white rounded box,
            // and black selection and title text.
            listModel.YTextColor = Color.parseColor("#666666")
            listModel.roundRectColor = Color.parseColor("#ffffff")
            listModel.selectTextColor = Color.BLACK
            listModel.roundTitleColor = Color.BLACK
        }

        /**
         * 专门处理result的折线图类型
         */
        fun handleData(
            resultJSONObject: JSONObject,
            title: MutableList<String>,
            subheading: String?,
            isNormal: Boolean,
            codeList: List<String>,
            colors: List<Int>
        ): HashMap<String, ChartListModel> {
            // Only keys whose value prints as a JSON array produce a chart. i counts those keys
            // alone, so title[i] and codeList[i] pair with the array keys in the key set's
            // iteration order. For example, keys a:[..], b:5, c:[..] use index 0 for a and index 1
            // for c.
            val map: HashMap<String, ChartListModel> = HashMap()
            var i = 0
            for (key in resultJSONObject.keys) {
                val resultModel = ChartListModel()
                if (resultJSONObject[key].toString().startsWith("[")) {
                    resultModel.setTitle(title[i])//标题
                    resultModel.setSubheading(subheading)//副标题
                    val list: List<CustomVisitTrendBean> = JSON.parseArray(
                        resultJSONObject[key].toString(),
                        CustomVisitTrendBean::class.java
                    )
                    // Each bean in the array becomes one series of this chart.
                    list.forEach() {
                        setData(resultModel, it)
                    }
                    // A linesCount of 2 means chart i uses colors 2i and 2i+1 when the style is
                    // not normal.
                    setColor(resultModel, isNormal, colors, i, 2)
                    //非常规样式
                    if (!isNormal) {
                        setNotNormal(resultModel)
                    }
                    // Area and money charts receive two totals, last year's first and then the
                    // current one. trendList receives only the current money total, and any other
                    // code receives none.
                    if ("areaList" == codeList[i]) {
                        resultModel.setOneTotal(resultJSONObject.getString("totalAreaLastYear"))
                        resultModel.setOneTotal(resultJSONObject.getString("totalArea"))
                    } else if ("moneyList" == codeList[i]) {
                        resultModel.setOneTotal(resultJSONObject.getString("totalMoneyLastYear"))
                        resultModel.setOneTotal(resultJSONObject.getString("totalMoney"))
                    } else if ("trendList" == codeList[i]) {
                        resultModel.setOneTotal(resultJSONObject.getString("totalMoney"))
                    }
                    // Charts are keyed by code, so a repeated code keeps only the last chart.
                    map[codeList[i]] = resultModel
                    i++
                }
            }
            return map
        }

        private fun setData(resultModel: ChartListModel, model: CustomVisitTrendBean) {
            resultModel.setData(model.listInfo)
            resultModel.setOneNames(model.name)
            resultModel.setOneUnitNames(model.unitName)
            resultModel.setMax(model.maxValue)
            resultModel.setMin(model.minValue)
        }

        /**
         * 数字图的数据处理
         */
        fun handleData(objects: List<Any>, title: String, subheading: String, yNum: Int, yUnit: String, colors: MutableList<Int>): ChartListModel {
            // Number charts always use the normal style with no code filter, then add the Y-axis
            // count and unit.
            val model = handleData(objects, title, subheading, true, "", colors)
            model.yNum = yNum
            model.yUnit = yUnit
            return model
        }

        /**
         * 专门处理result的折线图类型
         */
        fun handleData(resultJSONObject: JSONObject, title: String?, subheading: String?, isNormal: Boolean, colors: MutableList<Int>): ChartListModel {
            return handleData(resultJSONObject, title, subheading, isNormal, "", colors)
        }

        /**
         * 专门处理result的折线图类型
         */
        fun handleData(resultJSONObject: JSONObject, title: String?, subheading: String?, isNormal: Boolean, code: String?, colors: MutableList<Int>): ChartListModel {
            val resultModel = ChartListModel()
            resultModel.setTitle(title)//标题
            resultModel.setSubheading(subheading)//副标题
            var list: MutableList<CustomVisitTrendBean>? = null
            // Scans every key, and when several keys hold arrays, the one met last in key order is
            // used. With no array at all, the model has no series but still gets its title,
            // subheading and colors.
            for (key in resultJSONObject.keys) {
                if (resultJSONObject[key].toString().startsWith("[")) {
                    list = JSON.parseArray(
                        resultJSONObject[key].toString(),
                        CustomVisitTrendBean::class.java
                    )
                }
            }
            list?.let {
                it.forEach() {
                    setData(resultModel, it)
                }
            }
            resultModel.colors = colors
            return resultModel
        }

        /**
         * 专门处理model的折线图类型
         */
        fun handleData(objects: List<Any>, title: String, subheading: String, isNormal: Boolean, colors: MutableList<Int>, chartListModel: ChartListModel? = null): ChartListModel {
            return handleData(objects, title, subheading, isNormal, "", colors, chartListModel)
        }

        /**
         * 专门处理model的折线图类型
         * @param code 为空时取全部数据线，否则只取key包含code的数据线
         */
        fun handleData(objects: List<Any>, title: String, subheading: String, isNormal: Boolean, code: String, colors: MutableList<Int>, chartListModel: ChartListModel? = null): ChartListModel {
            // JSONObject(true) keeps insertion order, so trend0, trend1 and so on follow the list
            // order, and series are added in that order. An empty list produces no keys and no
            // series.
            val model = JSONObject(true)
            for (i in 0..objects.size - 1) {
                model.put("trend$i", JSON.toJSON(objects[i]))
            }
            // A passed-in model is reused rather than copied, so it is changed in place and then
            // returned.
            val resultModel1 = if (chartListModel == null) {
                ChartListModel()
            } else {
                chartListModel
            }
            resultModel1.setTitle(title)//标题
            resultModel1.setSubheading(subheading)//副标题
            for (key in model.keys) {
                if (model[key] is JSONObject) {
                    // code matches any key that contains it as a substring: code "1" selects
                    // trend1 but also trend10 and trend11.
                    if (code.isEmpty()) {
                        setData(resultModel1, model, key)
                    } else {
                        if (key.contains(code)) {
                            setData(resultModel1, model, key)
                        }
                    }
                }
                // Elements that were plain strings are still strings after JSON.toJSON, so they go
                // to texts instead of becoming series.
                if (model[key] is String) {
                    resultModel1.texts.add(model.getString(key))
                }
            }
            // The given colors replace the model's list as they are, with no per-series selection.
            resultModel1.colors = colors
            return resultModel1
        }
    }
}
