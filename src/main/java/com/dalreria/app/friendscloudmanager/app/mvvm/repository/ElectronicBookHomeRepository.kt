/*
 * Loads four home-page datasets from the same FiltrateInfo filter: building matching, report
 * browsing, customer distribution for a heat map, and intention prices. Each method builds a fresh
 * JSONObject with timeType, startTime, endTime, companyId and buildingProjectId, then posts it
 * with the flag false. The methods differ only in path, result class and one extra key in the
 * report call.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ConcernBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.IntentionPriceBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.lib.entity.LocationBean

class ElectronicBookHomeRepository : BaseRepository() {
    fun loadConcern(filtrateInfo: FiltrateInfo, callback: CallBack) {
        val obj = JSONObject()
        obj["timeType"] = filtrateInfo.timeType
        obj["startTime"] = filtrateInfo.startTime
        obj["endTime"] = filtrateInfo.endTime
        // In all four methods, companyId is filled from filtrateInfo.cityId and not from a company
        // field.
        obj["companyId"] = filtrateInfo.cityId
        obj["buildingProjectId"] = filtrateInfo.buildingProjectId
        sendPost("home/getbuildingMatching", obj, ConcernBean::class.java, false, callback)
    }

    fun loadElectronBook(filtrateInfo: FiltrateInfo, callback: CallBack) {
        val obj = JSONObject()
        // isHome is fixed at 0, and it is the only key that the other three methods do not send.
        obj["isHome"] = 0
        obj["timeType"] = filtrateInfo.timeType
        obj["startTime"] = filtrateInfo.startTime
        obj["endTime"] = filtrateInfo.endTime
        obj["companyId"] = filtrateInfo.cityId
        obj["buildingProjectId"] = filtrateInfo.buildingProjectId
        // JSONObject is passed as the result class, so unlike the other three methods this reply
        // has no dedicated bean.
        sendPost("home/reportbrowse", obj, JSONObject::class.java, false, callback)
    }

    fun loadHeatMap(filtrateInfo: FiltrateInfo, callback: CallBack) {
        val obj = JSONObject()
        obj["timeType"] = filtrateInfo.timeType
        obj["startTime"] = filtrateInfo.startTime
        obj["endTime"] = filtrateInfo.endTime
        obj["companyId"] = filtrateInfo.cityId
        obj["buildingProjectId"] = filtrateInfo.buildingProjectId
        sendPost("home/getcustomdistributiondata", obj, LocationBean::class.java, false, callback)
    }

    fun loadIntentionPrice(filtrateInfo: FiltrateInfo, callback: CallBack) {
        val obj = JSONObject()
        obj["timeType"] = filtrateInfo.timeType
        obj["startTime"] = filtrateInfo.startTime
        obj["endTime"] = filtrateInfo.endTime
        obj["companyId"] = filtrateInfo.cityId
        obj["buildingProjectId"] = filtrateInfo.buildingProjectId
        sendPost("home/archivesprice", obj, IntentionPriceBean::class.java, false, callback)
    }

}
