/*
 * Asks for the live-stream path of one camera in one building project by posting both ids, and
 * expects a CameraBean.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CameraBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class CaseLiveCameraRepository: BaseRepository() {
    /**
     * 获取指定项目的现场直播摄像机
     */
    fun getCameraPath(buildingProjectId:String,cameraId:String,callBack: CallBack){
        // The body comes from the inherited jsonObject property rather than a new JSONObject, so
        // both ids are put into whatever that property returns.
        val jsonObject = jsonObject
        jsonObject.put("buildingProjectId",buildingProjectId)
        jsonObject.put("cameraId",cameraId)
        sendPost(
            "yuejialive/getcameralivepath",
            jsonObject,
            CameraBean::class.java,
            false,
            callBack
        )
    }
}
