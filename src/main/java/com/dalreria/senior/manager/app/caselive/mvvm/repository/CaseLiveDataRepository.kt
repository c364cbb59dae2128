/*
 * Posts the building project id, plus the start time, end time and time type from filtrateInfo, to
 * yuejiascene/casescenebuildingdetail. The response is read as a CaseliveDataBean and delivered
 * through callBack.
 */
package com.dalreria.senior.manager.app.caselive.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.caselive.mvvm.bean.CaseliveDataBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class CaseLiveDataRepository : BaseRepository() {

    @BehaviorClick(code = "qy-0097")
    fun getData(
        buildingProjectId: String,
        filtrateInfo: FiltrateInfo,
        callBack: CallBack
    ): String? {
        // The keys below are added to jsonObject, which comes from BaseRepository, and that object
        // is then passed to sendPost.
        val jsonParams = jsonObject
        jsonParams.put("buildingProjectId", buildingProjectId)
        jsonParams.put("startTime",filtrateInfo.startTime)
        jsonParams.put("endTime", filtrateInfo.endTime)
        jsonParams.put("timeType", filtrateInfo.timeType)
        return sendPost(
            "yuejiascene/casescenebuildingdetail",
            jsonParams,
            CaseliveDataBean::class.java,
            false,
            callBack
        )
    }

}
