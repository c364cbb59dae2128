/*
 * Fetches the project comparison list, copying the time, start time, company and project filters
 * out of a FiltrateInfo and adding the caller's sort type and win type.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ProjectPKListBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class ProjectPKRepository : BaseRepository() {

    /**
     * Returns sendPost's result as the expression body; isShowProgress is forwarded as the loading
     * flag, and the callback, unlike in InventoryNewRepository, must be non-null.
     */
    @BehaviorClick(code = "qy-0110")
    fun loadProjectPkList(
        isShowProgress: Boolean,
        filtrateInfo: FiltrateInfo,
        sortType: String,
        winType: Int?,
        callback: CallBack,
    ) = JSONObject().run {
        put("timeType", filtrateInfo.timeType)
        put("startTime", filtrateInfo.startTime)
        // companyId is taken from filtrateInfo.cityId, as in InventoryNewRepository.
        put("companyId", filtrateInfo.cityId)
        put("sortType", sortType)
        put("buildingProjectId", filtrateInfo.buildingProjectId)
        put("winType", winType)
        sendPost(
            "home/projectcomparisonlist",
            this,
            ProjectPKListBean::class.java,
            isShowProgress,
            callback
        )
    }
}
