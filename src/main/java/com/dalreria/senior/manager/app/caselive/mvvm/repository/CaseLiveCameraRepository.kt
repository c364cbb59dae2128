/*
 * Builds a JSON body holding the building project id and the camera id and posts it to
 * yuejiascene/cameralivepath. The response is read as a CameraBean, and callBack is passed through
 * so the outcome reaches the caller.
 */
package com.dalreria.senior.manager.app.caselive.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.caselive.mvvm.bean.CameraBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick

/**
 * 功能：视频监控地址
 */

class CaseLiveCameraRepository : BaseRepository() {

    @BehaviorClick(code = "qy-0099")
    fun getCameraPath(
        buildingProjectId: String, cameraId: String,
        callBack: CallBack
    ): String? {
        val jsonParams = jsonObject
        jsonParams.put("buildingProjectId", buildingProjectId)
        jsonParams.put("cameraId", cameraId)
        return sendPost(
            "yuejiascene/cameralivepath",
            jsonParams,
            CameraBean::class.java,
            false,
            callBack
        )
    }
}
