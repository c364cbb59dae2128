/*
 * Posts the building-project id together with the FiltrateInfo time window (startTime, endTime,
 * timeType) to fetch one project's on-site data as a CaseliveDataBean.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CaseliveDataBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo

class CaseLiveDataRepository:BaseRepository() {
    /**
     * 获取指定项目的现场数据
     */
    fun getData(buildingProjectId:String,filtrateInfo: FiltrateInfo,callBack: CallBack){

        // Keys go into the inherited jsonObject property instead of a newly built JSONObject, and
        // the flag sent is always false.
        val jsonObject = jsonObject
        jsonObject.put("buildingProjectId",buildingProjectId);
        jsonObject.put("startTime",filtrateInfo.startTime);
        jsonObject.put("endTime",filtrateInfo.endTime);
        jsonObject.put("timeType", filtrateInfo.timeType);

        sendPost(
            "yuejialive/getcasescenebuildingdetail",
            jsonObject,
            CaseliveDataBean::class.java,
            false,
            callBack
        )
    }
}
