/*
 * Requests the building list for the given company ids and building project id, adding a fixed
 * roleFlag of "0". The body is posted to yuejiascene/realestatelist, and the response is read as a
 * CaseLiveBuildBean and delivered through callBack.
 */
package com.dalreria.senior.manager.app.caselive.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.caselive.mvvm.bean.CaseLiveBuildBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick

/**
 * 功能：案场直播
 */
class CaseLiveRepostiory : BaseRepository() {

    @BehaviorClick(code = "qy-0096")
    fun getList(
        companyIds: String?, buildingProjectId: String?,
        callBack: CallBack
    ): String? {
        val jsonParams = jsonObject
        jsonParams.put("roleFlag", "0")
        jsonParams.put("companyIds", companyIds)
        jsonParams.put("buildingProjectId", buildingProjectId)
        return sendPost(
            "yuejiascene/realestatelist",
            jsonParams,
            CaseLiveBuildBean::class.java,
            false,
            callBack
        )
    }
}
