/*
 * Requests the building list for the live-case screen, filtered by role flag, company ids and an
 * optional building-project id, and expects CaseLiveBuildBean results.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CaseLiveBuildBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class CaseLiveRepostiory:BaseRepository() {
    /**
     * 根据条件获取楼盘列表
     */
    fun getList(companyIds:String?,roleFlag:Int,buildingProjectId:String?,callBack: CallBack){
        val jsonObject = jsonObject
        jsonObject.put("roleFlag",roleFlag)
        // companyIds and buildingProjectId are nullable and are put even when null, whereas
        // roleFlag is always an Int.
        jsonObject.put("companyIds",companyIds)
        jsonObject.put("buildingProjectId",buildingProjectId)
        sendPost(
            "yuejialive/getrealestatelist",
            jsonObject,
            CaseLiveBuildBean::class.java,
            false,
            callBack
        )

    }
}
