/*
 * Loads channel-survey detail data and the list of building projects for the chosen companies,
 * both as posts through the inherited sendPost. The detail call forwards the caller's progress
 * flag, while the project-list call always passes false.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BuildingProjectListBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChannelSurveyDetailBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import org.prinolor.android.utils.RxDataTool

class ChannelSurveyRespository : BaseRepository() {
    /**
     * 加载渠道查勘详情
     */
    fun loadChannelSurveyDetail(
        timeType: Int,
        companyIds: String,
        isShowProgress: Boolean,
        callback: CallBack
    ) {
        val obj = JSONObject()
        obj["companyIds"] = companyIds
        // timeType is sent as the raw Int the caller gives, and companyIds is always put, even
        // when it is empty.
        obj["timeType"] = timeType
        sendPost(
            "yuejiahome/getchannelsurveydetaildata",
            obj,
            ChannelSurveyDetailBean::class.java,
            isShowProgress,
            callback
        )
    }

    fun loadHouseProject(companyIds: String, callback: CallBack) {
        val obj = JSONObject()
        // When RxDataTool.isNullString judges companyIds null-like, the key is skipped and the
        // body goes out with no keys.
        if (!RxDataTool.isNullString(companyIds)) {
            obj["companyIds"] = companyIds
        }
        sendPost(
            "yuejiahome/getchannelbuildingprojectlist",
            obj,
            BuildingProjectListBean::class.java,
            false,
            callback
        )
    }
}
