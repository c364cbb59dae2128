/*
 * Backs a customer ranking screen with two kinds of server data: a ranking table and per-metric
 * trend charts. fetchReport turns the repository's JSON into a YueJiaArchivesReportBean whose row
 * values follow the caller's column keys, and posts it to tableList. getChartNuber tells the
 * caller which trend charts a level and screen tab need. For each chart, the caller registers the
 * chart code with setMapChartList and then calls trendChart, which builds a ChartListModel and
 * posts it to that code's LiveData. Failures go to loadState, with type 1 for the table and type 2
 * for charts.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.model

import android.app.Application
import android.graphics.Color
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.yjcloud.emum.CustomerType
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.CustomerChartModel
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.CustomerTable
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.YueJiaArchivesReportBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.repository.CustomerSortRespository
import com.dalreria.senior.manager.app.yjcloud.utils.DataUtil
import com.prinolor.app.lib.network.exception.ApiException
import ry.chartlibrary.bean.CustomVisitTrendBean
import ry.chartlibrary.linehepler.ChartListModel
import java.util.Locale

/**
 * 功能描述： 客户排行
 **/
class CustomerSortViewModel(application: Application) : BaseViewModel<CustomerSortRespository>(application) {

    /**
     * Receives one report per successful fetchReport; the value is posted from the callback, so
     * observers get it on the main thread.
     */
    var tableList = MutableLiveData<YueJiaArchivesReportBean>()

    /**
     * Holds one LiveData per chart code (CustomerType.ecode), created by setMapChartList.
     * trendChart looks up its type's code here and drops the result if there is no entry.
     */
    var mapChartList = HashMap<String, MutableLiveData<ChartListModel>>()

    /**
     * Row color palettes for levels other than 3, indexed by the screen tab, so screen must be 0
     * to 4. fetchReport gives every row of a report the same inner list instance.
     */
    var colorsList = arrayListOf(
        arrayListOf(
            Color.parseColor("#9064f2"),
            Color.parseColor("#ff9c33"),
            Color.parseColor("#3acc7e"),
            Color.parseColor("#5280f2")
        ),
        arrayListOf(
            Color.parseColor("#3acc7e"),
            Color.parseColor("#ff9c33"),
            Color.parseColor("#9064f2")
        ),
        arrayListOf(
            Color.parseColor("#5280f2"),
            Color.parseColor("#3acc7e"),
            Color.parseColor("#ff9c33"),
            Color.parseColor("#9064f2")
        ),
        arrayListOf(
            Color.parseColor("#3acc7e"),
            Color.parseColor("#ff9c33"),
            Color.parseColor("#9064f2")
        ),
        arrayListOf(
            Color.parseColor("#5280f2"),
            Color.parseColor("#3acc7e"),
            Color.parseColor("#ff9c33"),
            Color.parseColor("#9064f2")
        )
    )
    /**
     * Used instead of colorsList when level is 3, with the same screen index. These lists differ
     * in length from colorsList's for screens 0, 1, 3 and 4.
     */
    var colorsList2 = arrayListOf(
        arrayListOf(
            Color.parseColor("#9064f2"),
            Color.parseColor("#ff9c33"),
            Color.parseColor("#5280f2")
        ),
        arrayListOf(
            Color.parseColor("#ff9c33"),
            Color.parseColor("#9064f2")
        ),
        arrayListOf(
            Color.parseColor("#5280f2"),
            Color.parseColor("#3acc7e"),
            Color.parseColor("#ff9c33"),
            Color.parseColor("#9064f2")
        ),
        arrayListOf(
            Color.parseColor("#3acc7e"),
            Color.parseColor("#ff9c33")
        ),
        arrayListOf(
            Color.parseColor("#5280f2"),
            Color.parseColor("#3acc7e"),
            Color.parseColor("#ff9c33")
        )
    )


    /**
     * Loads the ranking table and posts it to tableList. keys lists the row fields to keep, in
     * column order. With an empty list no request is sent, and loadState gets a type 1 error
     * instead. level and screen also choose the row palette.
     */
    fun fetchReport(
        filtrateInfo: FiltrateInfo,
        levelId: String?,
        agentId: Long?,
        level: Int,
        sortFieldType: Int,
        sortType: String, isShowProgress: Boolean, screen: Int, keys: ArrayList<String>
    ) {
        if (keys.isNotEmpty()) {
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
                    override fun onNext(result: RxResult) {
                        val resultObj = result.result as JSONObject
                        val bean = YueJiaArchivesReportBean()
                        bean.searchStr = resultObj.getString("searchStr")

                        val list = ArrayList<CustomerTable>()

                        // Every top-level entry whose value is a JSONArray is treated as a list of
                        // rows. Rows from several arrays are appended in the object's key
                        // iteration order, and entries of other types are skipped here.
                        resultObj.keys.forEach {
                            val obj = resultObj[it]

                            when (obj) {
                                is JSONArray -> {
                                    for (item in obj) {
                                        // Array elements must be JSON objects; any other element
                                        // makes this cast throw inside the callback.
                                        item as JSONObject

                                        val table = CustomerTable()

                                        if (level != 3) {
                                            table.colors = colorsList[screen]
                                        } else {
                                            table.colors = colorsList2[screen]
                                        }

                                        table.levelId = item.getString("levelId")
                                        table.levelName = item.getString("levelName")
                                        table.isHaveSub = item.getInteger("isHaveSub")

                                        // Holds one value per requested key, in the same order, so
                                        // columns line up across rows. With keys ["a", "b"] and a
                                        // row {"a": "3"}, the values become ["3", ""]: a missing
                                        // field becomes an empty string rather than being dropped.
                                        val stringList = ArrayList<String>()
                                        keys.forEach { s1 ->
                                            stringList.add(
                                                if (item.containsKey(s1)) {
                                                    item.getString(s1)
                                                } else {
                                                    ""
                                                }
                                            )
                                        }
                                        table.values.addAll(stringList)

                                        list.add(table)
                                    }
                                }
                            }
                        }

                        bean.datalist.addAll(list)
                        // Posted once per response, after all rows are collected. A response with
                        // no arrays still posts a bean with an empty list.
                        tableList.postValue(bean)
                    }

                    override fun onError(e: ApiException) {
                        // Type 1 marks a table failure; trendChart reports its own failures as
                        // type 2.
                        loadState.postValue(getStateError(1, e.displayMessage))
                    }

                });
        } else {
            loadState.postValue(getStateError(1, "数据加载错误"))
        }
    }

    /**
     * 根据层级和筛选项返回需要展示的走势图名称与类型
     */
    fun getChartNuber(level: Int, screen: Int): CustomerChartModel {
        // names and methods are parallel lists: index i pairs a title with the CustomerType to
        // pass to trendChart. Screens 0 to 4 yield 2, 1, 2, 1 and 3 charts. Any other screen
        // leaves both lists empty and count at 0.
        val customerChartModel = CustomerChartModel()
        if (level == 3) {
            when (screen) {
                0 -> {
                    // Level 3 differs from the other levels only here: the first chart of screen 0
                    // gets this fixed title in place of getArchivesTrend.ename. Every other entry
                    // matches the else branch.
                    customerChartModel.names.add("建档/验真走势图")
                    customerChartModel.methods.add(CustomerType.getArchivesTrend)

                    customerChartModel.names.add(CustomerType.secondfollowratiotrend.ename)
                    customerChartModel.methods.add(CustomerType.secondfollowratiotrend)
                }

                1 -> {
                    customerChartModel.names.add(CustomerType.getScanTrend.ename)
                    customerChartModel.methods.add(CustomerType.getScanTrend)
                }

                2 -> {
                    customerChartModel.names.add(CustomerType.subscriptioncontractamounttrend.ename)
                    customerChartModel.names.add(CustomerType.subscriptioncontracttotaltrend.ename)

                    customerChartModel.methods.add(CustomerType.subscriptioncontractamounttrend)
                    customerChartModel.methods.add(CustomerType.subscriptioncontracttotaltrend)
                }

                3 -> {
                    customerChartModel.names.add(CustomerType.subscriptioncontractratiotrend.ename)
                    customerChartModel.methods.add(CustomerType.subscriptioncontractratiotrend)
                }

                4 -> {
                    customerChartModel.names.add(CustomerType.appraisereplyandbadtrend.ename)
                    customerChartModel.names.add(CustomerType.conductorscoretrend.ename)
                    customerChartModel.names.add(CustomerType.archivesintegritytrend.ename)

                    customerChartModel.methods.add(CustomerType.appraisereplyandbadtrend)
                    customerChartModel.methods.add(CustomerType.conductorscoretrend)
                    customerChartModel.methods.add(CustomerType.archivesintegritytrend)
                }
            }
        } else {
            when (screen) {
                0 -> {
                    customerChartModel.names.add(CustomerType.getArchivesTrend.ename)
                    customerChartModel.names.add(CustomerType.secondfollowratiotrend.ename)

                    customerChartModel.methods.add(CustomerType.getArchivesTrend)
                    customerChartModel.methods.add(CustomerType.secondfollowratiotrend)
                }

                1 -> {
                    customerChartModel.names.add(CustomerType.getScanTrend.ename)
                    customerChartModel.methods.add(CustomerType.getScanTrend)
                }

                2 -> {
                    customerChartModel.names.add(CustomerType.subscriptioncontractamounttrend.ename)
                    customerChartModel.names.add(CustomerType.subscriptioncontracttotaltrend.ename)

                    customerChartModel.methods.add(CustomerType.subscriptioncontractamounttrend)
                    customerChartModel.methods.add(CustomerType.subscriptioncontracttotaltrend)
                }

                3 -> {
                    customerChartModel.names.add(CustomerType.subscriptioncontractratiotrend.ename)
                    customerChartModel.methods.add(CustomerType.subscriptioncontractratiotrend)
                }

                4 -> {
                    customerChartModel.names.add(CustomerType.appraisereplyandbadtrend.ename)
                    customerChartModel.names.add(CustomerType.conductorscoretrend.ename)
                    customerChartModel.names.add(CustomerType.archivesintegritytrend.ename)

                    customerChartModel.methods.add(CustomerType.appraisereplyandbadtrend)
                    customerChartModel.methods.add(CustomerType.conductorscoretrend)
                    customerChartModel.methods.add(CustomerType.archivesintegritytrend)
                }
            }
        }
        // Every branch adds as many methods as names, so count also equals methods.size.
        customerChartModel.count = customerChartModel.names.size
        return customerChartModel
    }

    /**
     * Loads one trend chart and posts a ChartListModel keyed by type.ecode, with titlle as the
     * chart title. Observers see the result only if setMapChartList(type.ecode) ran before the
     * response arrives.
     */
    fun trendChart(
        type: CustomerType,
        titlle: String,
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
                    // A null result ends the callback without posting anything or setting an error
                    // state.
                    val resultObj = result.result as JSONObject?

                    resultObj?.let {
                        val chartListModel = ChartListModel()
                        chartListModel.setKey(type.ecode)
                        chartListModel.setTitle(titlle)
                        chartListModel.isSetViewPagers = true

                        // At level 3 the archive and scan trends use fixed palettes; every other
                        // case takes the type's own linecolors.
                        if (level == 3) {
                            if ("getArchivesTrend" == type.ecode) {
                                chartListModel.setColors(
                                    listOf(
                                        Color.parseColor("#9064f2"),
                                        Color.parseColor("#ff9c33"),
                                        Color.parseColor("#5280f2"),
                                        Color.parseColor("#3acc7e")
                                    )
                                )
                            } else if ("getScanTrend" == type.ecode) {
                                chartListModel.setColors(
                                    listOf(
                                        Color.parseColor("#ff9c33"),
                                        Color.parseColor("#9064f2")
                                    )
                                )
                            } else {
                                chartListModel.setColors(type.linecolors)
                            }
                        } else {
                            chartListModel.setColors(type.linecolors)
                        }

                        chartListModel.isShowTtext = type.isYText
                        // First pass: top-level String values are kept as candidate summary
                        // totals, keyed by their field name. Numbers and other value types are not
                        // collected.
                        val totalDataList = HashMap<String, String>()
                        resultObj.keys.forEach {
                            val obj = resultObj[it]

                            if (obj is String) {
                                totalDataList[it] = obj.toString()
                            }
                        }

                        // Records summary keys already claimed by a series; it is created anew for
                        // each response.
                        val oneList = HashMap<String, String>()
                        // Second pass: each JSONObject value is one series, parsed into
                        // CustomVisitTrendBean. Its data, names, units and max are all written to
                        // the same model, so when several such entries exist, the one visited last
                        // in iteration order replaces the earlier ones.
                        resultObj.keys.forEach {
                            if (resultObj[it] is JSONObject) {
                                val bean = JSON.parseObject(
                                    resultObj.getString(it),
                                    CustomVisitTrendBean::class.java
                                )
                                chartListModel.setData(bean.listInfo)
                                chartListModel.setOneNames(bean.name)
                                chartListModel.setOneUnitNames(bean.unitName)

                                chartListModel.yUnit = bean.unitName
                                chartListModel.setMax(bean.maxValue)

                                val ename = type.ename
                                // A title containing 率 or 度 forces a percent axis unit, overriding
                                // the server's unitName set just above.
                                if (ename.contains("率")) {
                                    chartListModel.yUnit = "%"
                                } else if (ename.contains("度")) {
                                    chartListModel.yUnit = "%"
                                }

                                // key is the trend field name with the DataUtil.humpToLine result
                                // removed, then lowercased. It is one of the forms matched against
                                // the summary keys below.
                                val lineKey = DataUtil.humpToLine(it)
                                val key = it.replace(lineKey, "").lowercase(Locale.getDefault())

                                // Stays empty when no summary key matches, so the chart then gets
                                // an empty total.
                                var totalValue: String? = ""
                                // A summary key matches in either direction: the lowercased trend
                                // key contains the summary key or its reduced form, or the
                                // lowercased summary key contains the trend key or its reduced
                                // form. For example, with summary key "total" and trend key
                                // "totalTrend", "totaltrend" contains "total", so it matches.
                                totalDataList.keys.forEach { mapkey ->
                                    val lineMapKey = DataUtil.humpToLine(mapkey)
                                    val total = mapkey.replace(lineMapKey, "").lowercase(Locale.getDefault())

                                    // 已匹配过的汇总键只再按自身是否包含走势键来判断
                                    if ((!oneList.containsKey(mapkey) && (it.lowercase(Locale.getDefault()).contains(
                                            mapkey
                                        ) || it.lowercase(Locale.getDefault())
                                            .contains(total))) || mapkey.lowercase(Locale.getDefault())
                                            .contains(it) || mapkey.lowercase(Locale.getDefault())
                                            .contains(key)
                                    ) {
                                        Log.d(
                                            "----",
                                            "resultKey:$it-----mapkey:$mapkey------total:$total-----trend:$key"
                                        )

                                        // Each match overwrites totalValue, so when several
                                        // summary keys match, the last one in HashMap iteration
                                        // order decides the total.
                                        totalValue = totalDataList[mapkey].toString()
                                        oneList[mapkey] = mapkey
                                    }
                                }
                                chartListModel.setOneTotal(totalValue)
                            }
                        }

                        // The model is posted even when no series was found; it then carries only
                        // its key, title, colors and text flag.
                        mapChartList[type.ecode]?.postValue(chartListModel)
                    }
                }

                override fun onError(e: ApiException) {
                    // A failed chart sets loadState but leaves that chart's LiveData unchanged.
                    loadState.postValue(getStateError(2, e.displayMessage))
                }

            })
    }

    /**
     * Creates the LiveData for a chart code only once. Repeated calls keep the existing instance,
     * so observers already attached stay subscribed.
     */
    fun setMapChartList(code: String) {
        if (!mapChartList.containsKey(code)) {
            mapChartList[code] = MutableLiveData()
        }
    }
}
