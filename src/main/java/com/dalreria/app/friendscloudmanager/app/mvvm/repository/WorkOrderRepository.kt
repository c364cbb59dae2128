/*
 * Fetches one work order's detail by workId, with no progress flag, and names WordOrderBean as the
 * result class for the callback.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.WordOrderBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class WorkOrderRepository : BaseRepository() {

    //工单详情
    fun getDetail(workId: String, callback: CallBack) {
        // The body starts from the base class's getJsonObject() rather than a new JSONObject, so
        // any entries that object already holds are sent along with workId.
        val jsonObject = getJsonObject()
        jsonObject.put("workId", workId)
        sendPost("yuejiahome/getworksheetdetail", jsonObject, WordOrderBean::class.java, false, callback)
    }
}
