/*
 * Builds customer ranking requests. setJson writes the shared filter fields into a JSONObject.
 * loadReport adds sorting and picks one of five report endpoints by screen. trendChart posts the
 * same filter fields to the endpoint held in CustomerType.eurl. Both read the reply as a raw
 * JSONObject.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.yjcloud.emum.CustomerType
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class CustomerSortRespository : BaseRepository() {
    /**
     * Fills params in place, so callers must pass the object they then send. cityId from the
     * filter is sent under the companyId key, and levelId and agentId may be null.
     */
    private fun setJson(params: JSONObject, levelId: String?, level: Int, agentId: Long?, filtrateInfo: FiltrateInfo) {
        params.run {
            put("levelId", levelId)
            put("agentId", agentId)
            put("level", level)
            put("buildingProjectId", filtrateInfo.buildingProjectId)
            put("companyId", filtrateInfo.cityId)
            put("timeType", filtrateInfo.timeType)
            put("startTime", filtrateInfo.startTime)
            put("endTime", filtrateInfo.endTime)
        }
    }

    /**
     * Tagged with the code qy-0238. Returns the String? that sendPost gives back.
     */
    @BehaviorClick(code = "qy-0238")
    fun loadReport(filtrateInfo: FiltrateInfo, levelId: String?, agentId: Long?, level: Int, sortFieldType: Int, sortType: String, isShowProgress: Boolean, screen: Int, callback: CallBack): String? {
        val jsonObject = JSONObject()
        // The shared fields go in first, and the two sort keys are added after them.
        setJson(jsonObject, levelId, level, agentId, filtrateInfo)
        jsonObject.put("sortFieldType", sortFieldType)
        jsonObject.put("sortType", sortType)
        // screen selects the endpoint: 0 archives, 1 scan data, 2 subscription contract, 3 its
        // ratio, 4 appraisal and archives. For example, screen = 3 posts to
        // yuejialocale/subscriptioncontractratioreport.
        var url = when (screen) {
            0 -> "yuejialocale/archivesreport"
            1 -> "yuejialocale/scanreportdata"
            2 -> "yuejialocale/subscriptioncontractreport"
            3 -> "yuejialocale/subscriptioncontractratioreport"
            4 -> "yuejialocale/appraiseandarchivesreport"
            else -> ""
        }
        return sendPost(url, jsonObject, JSONObject::class.java, isShowProgress, callback)
    }

    fun trendChart(type: CustomerType, filtrateInfo: FiltrateInfo, level: Int, levelId: String?, agentId: Long?, callBack: CallBack) {
        val json = JSONObject()
        setJson(json, levelId, level, agentId, filtrateInfo)
        // Sends no sort fields and no loading flag. The endpoint comes entirely from type.
        sendPost(type.eurl, json, JSONObject::class.java, callBack)
    }
}
