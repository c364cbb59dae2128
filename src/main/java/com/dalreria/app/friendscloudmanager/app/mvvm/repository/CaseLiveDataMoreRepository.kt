/*
 * Fetches extended case data for one building project: getData asks for the trend and getList asks
 * for the list with a sort column and order. Both fill the body with the project id and the
 * FiltrateInfo time window (startTime, endTime, timeType), and add agentId only when it is
 * non-zero. getList forwards the caller's isShowLoading flag, while getData always passes false.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CaseLiveDataMoreBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CaseLiveDataVBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo

class CaseLiveDataMoreRepository : BaseRepository() {

    fun getData(
        buildingProjectId: String,
        agentId: Long,
        filtrateInfo: FiltrateInfo,
        callback: CallBack
    ) {
        val jsonObject = jsonObject
        jsonObject.put("buildingProjectId", buildingProjectId);
        jsonObject.put("startTime", filtrateInfo.startTime);
        jsonObject.put("endTime", filtrateInfo.endTime);
        jsonObject.put("timeType", filtrateInfo.timeType);
        // An agentId of 0 leaves the key out. For example, 0 sends only the project and time keys,
        // while 42 also sends agentId 42.
        if (agentId.toLong() != 0L) {
            jsonObject.put("agentId", agentId);
        }

        sendPost(
            "yuejialive/getmorecasedatatrend",
            jsonObject,
            CaseLiveDataVBean::class.java,
            false,
            callback
        )
    }

    fun getList(
        buildingProjectId: String,
        agentId: Long,
        filtrateInfo: FiltrateInfo,
        sort: Int,
        order: String,
        isShowLoading: Boolean,
        callback: CallBack
    ) {

        val jsonObject = jsonObject
        jsonObject.put("buildingProjectId", buildingProjectId);
        if (agentId.toLong() != 0L) {
            jsonObject.put("agentId", agentId);
        }
        jsonObject.put("startTime", filtrateInfo.startTime);
        jsonObject.put("endTime", filtrateInfo.endTime);
        jsonObject.put("timeType", filtrateInfo.timeType);
        // sort and order pass through as given, and nothing here checks them against allowed
        // values.
        jsonObject.put("sort", sort);
        jsonObject.put("order", order);
        sendPost(
            "yuejialive/getmorecasedata",
            jsonObject,
            CaseLiveDataMoreBean::class.java,
            isShowLoading,
            callback
        )
    }
}
