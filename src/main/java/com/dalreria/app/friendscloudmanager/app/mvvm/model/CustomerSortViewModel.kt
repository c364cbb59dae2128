/*
 * Turns server report and trend responses into LiveData for a customer ranking screen. fetchReport
 * sends filter, level and sort arguments to the repository, flattens every JSON array in the reply
 * into CustomerTable rows whose values follow the order of the caller's keys, and posts the result
 * to tableList. getChartNuber picks the trend chart types for a screen index. A chart's code must
 * be registered with setMapChartList before its trendChart reply arrives, because trendChart posts
 * only into LiveData that already exist in mapChartList. Failures go to loadState, with code 1 for
 * the report and code 2 for trends.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.emun.CustomerType
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomVisitTrendBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomerChartModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomerTable
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.YueJiaArchivesReportBean
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.CustomerSortRespository
import com.dalreria.app.friendscloudmanager.app.utils.Utils
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.prinolor.app.lib.network.exception.ApiException

import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

class CustomerSortViewModel(application: Application) : BaseViewModel<CustomerSortRespository>(application) {

    /**
     * Holds the latest parsed report; it is set with postValue from the callback, so observers
     * receive it on the main thread.
     */
    var tableList = MutableLiveData<YueJiaArchivesReportBean>()
    /**
     * Holds one LiveData per chart code (type.ecode); only setMapChartList adds entries, and
     * trendChart discards replies for codes that have no entry.
     */
    var mapChartList = HashMap<String, MutableLiveData<ChartListModel>>()

    /**
     * The keys list decides which fields are read from each row and the column order of
     * CustomerTable.values; an empty list skips the request and posts error state 1 instead.
     */
    fun fetchReport(
        filtrateInfo: FiltrateInfo,
        levelId: String?,
        agentId: Long?,
        level: Int,
        sortFieldType: Int,
        sortType: String,
        isShowProgress: Boolean,
        screen: Int,
        keys: ArrayList<String>
    ) {
        if(!keys.isEmpty()) {
            mRepository.loadReport(
                filtrateInfo,
                levelId,
                agentId,
                level,
                sortFieldType,
                sortType,
                isShowProgress,
                screen,
                object : CallBack {
                    override fun onError(e: ApiException) {
                        loadState.postValue(getStateError(1, e.displayMessage))
                    }

                    override fun onNext(result: RxResult) {
                        // The reply is read as an object: searchStr is copied, and each
                        // array-valued field, whatever its key name, is taken as a list of rows.
                        val jsonArchives = result.result as JSONObject
                        val report = YueJiaArchivesReportBean()
                        report.searchStr = jsonArchives.getString("searchStr")
                        val tableList = arrayListOf<CustomerTable>()
                        // Rows from every array are appended in the object's key iteration order;
                        // non-array values are not turned into rows.
                        for (key in jsonArchives.keys) {
                            // Keys whose value is null are skipped.
                            val value = jsonArchives[key] ?: continue
                            if (value is JSONArray) {
                                val jsonList = value
                                for (json in jsonList) {
                                    val jsonT = json as JSONObject
                                    val table = CustomerTable()
                                    table.levelId = jsonT.getString("levelId")
                                    table.levelName = jsonT.getString("levelName")
                                    table.setIsHaveSub(jsonT.getInteger("isHaveSub"))
                                    val valuelist = arrayListOf<String>()
                                    // Values stay aligned with keys: with keys ["a","b","c"] and a
                                    // row {"a":"1","c":"3"}, values becomes ["1","","3"], so
                                    // column i always belongs to keys[i] even when the server
                                    // omits a field.
                                    for (str in keys) {
                                        if (!jsonT.containsKey(str)) {
                                            valuelist.add("")
                                        } else {
                                            valuelist.add(jsonT.getString(str))
                                        }
                                    }
                                    table.values.addAll(valuelist)
                                    tableList.add(table)
                                }
                            }
                        }
                        // The report is posted once, after all rows are built; the this@ qualifier
                        // is needed because the local tableList hides the field.
                        report.datalist.addAll(tableList)
                        this@CustomerSortViewModel.tableList.postValue(report)
                    }

                })
        }else{
            // An empty key list reports the same error code 1 as a network failure.
            loadState.postValue(getStateError(1, "数据加载错误"))
        }
    }

    /**
     * 封装请求需要的走势图参数
     * 根据screen以及level判断
     */
    fun getChartNuber(level: Int, screen: Int): CustomerChartModel {
        // names and methods are filled in step, so names[i] is the title for methods[i].
        val model = CustomerChartModel()
        // Level 3 and other levels yield the same charts in the same order; the one difference is
        // screen 0, where level 3 uses a fixed first title instead of getArchivesTrend.ename.
        if (level == 3) {
            when (screen){
                3->{
                    model.apply {
                        names.add(CustomerType.subscriptioncontractratiotrend.ename)
                        methods.add(CustomerType.subscriptioncontractratiotrend)
                    }
                }
                // Screen 2 yields two charts: contract amount and contract total.
                2->{
                    model.apply {
                        names.add(CustomerType.subscriptioncontractamounttrend.ename)
                        names.add(CustomerType.subscriptioncontracttotaltrend.ename)
                        methods.add(CustomerType.subscriptioncontractamounttrend)
                        methods.add(CustomerType.subscriptioncontracttotaltrend)
                    }
                }
                1->{
                    model.apply {
                        //扫码走势图
                        names.add(CustomerType.getScanTrend.ename)
                        methods.add(CustomerType.getScanTrend)
                    }
                }
                0->{
                    model.apply {
                        //建档/验真走势图 一个接口
                        names.add("建档/验真走势图")
                        methods.add(CustomerType.getArchivesTrend)
                        //二次跟进占比走势图 一个接口
                        names.add(CustomerType.secondfollowratiotrend.ename)
                        methods.add(CustomerType.secondfollowratiotrend)
                    }
                }
                // Screen 4 yields three charts, in the order reply/bad appraisal, conductor score,
                // archives integrity.
                4->{ //评价回复走势图 一个接口
                    model.apply {
                        names.add(CustomerType.appraisereplyandbadtrend.ename)
                        names.add(CustomerType.conductorscoretrend.ename)
                        names.add(CustomerType.archivesintegritytrend.ename)
                        methods.add(CustomerType.appraisereplyandbadtrend)
                        methods.add(CustomerType.conductorscoretrend)
                        methods.add(CustomerType.archivesintegritytrend)
                    }
                }
                else -> {}
            }
        } else {
            when (screen){
                3->{
                    model.apply {
                        names.add(CustomerType.subscriptioncontractratiotrend.ename)
                        methods.add(CustomerType.subscriptioncontractratiotrend)
                    }
                }
                2->{
                    model.apply {
                        names.add(CustomerType.subscriptioncontractamounttrend.ename)
                        names.add(CustomerType.subscriptioncontracttotaltrend.ename)
                        methods.add(CustomerType.subscriptioncontractamounttrend)
                        methods.add(CustomerType.subscriptioncontracttotaltrend)
                    }
                }
                1->{
                    model.apply {
                        //扫码走势图
                        names.add(CustomerType.getScanTrend.ename)
                        methods.add(CustomerType.getScanTrend)
                    }
                }
                0->{
                    model.apply {
                        //建档/验真走势图 一个接口
                        names.add(CustomerType.getArchivesTrend.ename)
                        methods.add(CustomerType.getArchivesTrend)
                        //二次跟进占比走势图 一个接口
                        names.add(CustomerType.secondfollowratiotrend.ename)
                        methods.add(CustomerType.secondfollowratiotrend)
                    }
                }
                4 ->{//评价回复走势图 一个接口
                    model.apply {
                        names.add(CustomerType.appraisereplyandbadtrend.ename)
                        names.add(CustomerType.conductorscoretrend.ename)
                        names.add(CustomerType.archivesintegritytrend.ename)
                        methods.add(CustomerType.appraisereplyandbadtrend)
                        methods.add(CustomerType.conductorscoretrend)
                        methods.add(CustomerType.archivesintegritytrend)
                    }
                }
                else->{}
            }
        }
        // count equals the number of titles, for example 3 for screen 4 and 0 for an unknown
        // screen.
        model.count = model.names.size
        return model
    }

    /**
     * Requests one trend type and posts a ChartListModel under type.ecode; titlle is only copied
     * into the model's title.
     */
    fun trendChart(
        type: CustomerType,
        titlle:String,
        filtrateInfo: FiltrateInfo,
        level: Int,
        levelId: String?,
        agentType: Long?
    ) {
        mRepository.trendChart(
            type,
            filtrateInfo,
            level,
            levelId,
            agentType,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    // A null reply posts nothing.
                    val resultJson = result.result as JSONObject?
                    if (resultJson != null) {
                        ChartListModel().also{ listModel->
                            listModel.key = type.ecode
                            listModel.title = titlle
                            // String-valued entries are the candidate totals, keyed by their field
                            // name.
                            val namesMap = hashMapOf<String, String>()
                            for (q in resultJson.keys) {
                                val ccc = resultJson[q]
                                if(ccc is String) {
                                    namesMap[q] = ccc
                                }
                            }
                            val handleMap = hashMapOf<String, String>()
                            // Each object-valued entry is parsed as CustomVisitTrendBean and
                            // overwrites the model's data, names, units and max, so with several
                            // such entries the last one iterated is what gets posted.
                            for (key in resultJson.keys) {
                                val item = resultJson[key]
                                if (item is JSONObject) {
                                    val trend = JSON.parseObject(
                                        resultJson.getString(key),
                                        CustomVisitTrendBean::class.java
                                    )

                                    listModel.data = trend.listInfo
                                    listModel.oneNames = trend.name
                                    listModel.oneUnitNames = trend.unitName
                                    listModel.yUnit = trend.unitName
                                    listModel.max = trend.maxValue
                                    var total = ""
                                    val humpTrend = Utils.humpToLine(key)
                                    // trendStr is the key with the part returned by
                                    // Utils.humpToLine removed, then lowercased; totalStr below is
                                    // formed the same way from each string key.
                                    val trendStr = key.replace(humpTrend, "").lowercase(Locale.getDefault())
                                    // match the trend key with its total key by name similarity
                                    for (mapkey in namesMap.keys) {
                                        val humpTotal = Utils.humpToLine(mapkey)
                                        val totalStr = mapkey.replace(humpTotal, "").lowercase(Locale.getDefault())
                                        // A total matches by containment, for example trend key
                                        // "visitTrend" and string key "visit": "visittrend"
                                        // contains "visit". Because && binds tighter than ||, the
                                        // not-yet-claimed check guards only the first two tests.
                                        // When several keys match, the last match sets total.
                                        if (!handleMap.containsKey(mapkey) && (key.lowercase(Locale.getDefault()).contains(mapkey)
                                                    || key.lowercase(Locale.getDefault()).contains(totalStr))
                                                    || (mapkey.lowercase(Locale.getDefault()).contains(key) || mapkey.lowercase(Locale.getDefault()).contains(trendStr))
                                        ) {
                                            // Claiming the key stops a later trend entry from
                                            // pairing with it through the first two tests.
                                            handleMap[mapkey] = mapkey
                                            total = "${namesMap[mapkey]}"
                                            Log.e(
                                                "----",
                                                "resultKey:$key-----mapkey:$mapkey------total:$totalStr-----trend:$trendStr"
                                            )
                                        }
                                    }
                                    // If no string key matches, total stays an empty string.
                                    listModel.oneTotal = total
                                }
                            }
                            // Posts only when setMapChartList has registered this code; a reply
                            // with no object entries still posts a model holding just the key and
                            // title.
                            mapChartList[type.ecode]?.postValue(listModel)
                        }

                    }
                }

                override fun onError(e: ApiException) {
                    // Trend failures use error code 2, unlike the report's code 1.
                    loadState.postValue(getStateError(2, e.displayMessage))
                }
            })
    }
    /**
     * Safe to call repeatedly: an existing LiveData is kept, so observers already attached to it
     * stay attached.
     */
    fun setMapChartList(code:String){
        if(!mapChartList.containsKey(code)){
            mapChartList[code] = MutableLiveData<ChartListModel>()
        }
    }
}
