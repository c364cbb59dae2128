/*
 * Builds JSON request bodies from a FiltrateInfo plus level and sort arguments and posts them to
 * achievement report endpoints through the inherited sendPost. requestStatistics picks a ranking
 * endpoint from type, posts the request and passes the returned value to addBehavior with one of
 * two codes. requestTrendcharts and contractAveragePriceCharts post chart requests without that
 * step. Each call starts from a fresh JSONObject, so no request state is shared between calls.
 */
package com.dalreria.senior.manager.app.achievement.mvvm.repository

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.achievement.mvvm.entity.SignChartList
import com.dalreria.senior.manager.app.achievement.mvvm.entity.StatisticsBen
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class CommonChildRepository : BaseRepository() {



    /**
     * 根据当前申请条件和状态请求数据
     */
    fun requestStatistics(
        filtrateInfo: FiltrateInfo,
        level: Int,
        levelId: String?,
        sortFieldType: Int,
        sortType: String,
        type: Int,
        parentType: Int?,
        isShowProcess: Boolean,
        callBack: CallBack?
    ) {
        val json = JSONObject()
        json["companyId"] = filtrateInfo.cityId
        json["buildingProjectId"] = filtrateInfo.buildingProjectId
        json["timeType"] = filtrateInfo.timeType
        json["startTime"] = filtrateInfo.startTime
        json["endTime"] = filtrateInfo.endTime
        json["sortFieldType"] = sortFieldType
        json["sortType"] = sortType
        json["level"] = level
        json["levelId"] = levelId
        // Subscription report is the default URL. Type 2 keeps it, and so does type 4 when
        // parentType is anything but 0, including null.
        var url = "achievement/subscriptionreport"
        // Types 0, 2 and 4 also send agentId. Types 1 and 3 go to product reports without it.
        // Example: type 4 with parentType 0 posts to contractreport with agentId set.
        when (type) {
            0 -> {//签约排行
                json["agentId"] = filtrateInfo.agentGroup?.code
                url = "achievement/contractreport"
            }
            1 -> {
                url = "achievement/contractproductreport"
            }
            2 -> {//认购排行
                json["agentId"] = filtrateInfo.agentGroup?.code
            }
            3 -> {
                url = "achievement/subscriptionproductreport"
            }
            4 -> {//置业经理排行
                json["agentId"] = filtrateInfo.agentGroup?.code
                if (parentType == 0) {//签约排行
                    url = "achievement/contractreport"
                }
            }
            else -> {
                // Any type outside 0..4, negative or larger, falls back to the contract report
                // without agentId.
                url = "achievement/contractreport"
            }
        }
        Log.i("CommonChild-----St", json.toJSONString())
        val sendPost = sendPost(url, json, StatisticsBen::class.java, isShowProcess, callBack)
        // The code depends only on type, not on the chosen URL. Type 4 gets the second code even
        // when parentType 0 sent it to contractreport, and negative types get the first code.
        if (type < 2) {
            addBehavior(sendPost, "qy-0124")
        } else {
            addBehavior(sendPost, "qy-0139")
        }
    }

    /**
     * 获取折线图数据
     * */
    fun requestTrendcharts(
        filtrateInfo: FiltrateInfo,
        level: Int,
        levelId: String?,
        type: Int,
        callBack: CallBack?
    ) {
        val json = JSONObject()
        json["companyId"] = filtrateInfo.cityId
        json["level"] = level
        json["levelId"] = levelId
        // When agentGroup is null, agentId is stored as null. Unlike requestStatistics, no sort or
        // time fields are sent.
        json["agentId"] = filtrateInfo.agentGroup?.code
        json["buildingProjectId"] = filtrateInfo.buildingProjectId
        var url = "achievement/contracttrendreport"

        // Only type 2 switches to the subscription trend. Every other type, including 3 and 4,
        // reads the contract trend.
        when (type) {
            2 -> {
                url = "achievement/subscriptiontrendreport"
            }
        }
        Log.i("CommonChild-----", json.toJSONString())

        sendPost(url, json, JSONObject::class.java, false, callBack)
    }

    fun contractAveragePriceCharts( level: Int?, levelId: String?, callBack: CallBack?) {
        // Only level and levelId are sent, so filter settings such as city or time range do not
        // change this chart.
        val json = JSONObject()
        json["level"] = level
        json["levelId"] = levelId
        sendPost("achievement/contractpricereport", json, SignChartList::class.java, false, callBack)
    }

    /**
     * The body returns p unchanged, so callers get the sendPost result back as it was.
     */
    @BehaviorClick
    fun addBehavior(p: String?, code: String): String? {
        return p
    }

}
