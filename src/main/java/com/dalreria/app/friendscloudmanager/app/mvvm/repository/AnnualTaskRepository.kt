/*
 * Builds request bodies for the annual-task list and for one city company's detail, then hands
 * each to the inherited sendPost with a path, a result bean class, a flag and the caller's
 * CallBack.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.AnnualTaskBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.AnnualTaskDetailBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class AnnualTaskRepository : BaseRepository() {
    fun loadAnnualTask(companyId: String?, sortType: String, callback: CallBack) {
        val obj = JSONObject()
        obj["sortType"] = sortType
        obj["companyId"] = companyId
        // isDev is always sent as 0, while sortType and the nullable companyId are passed through
        // exactly as the caller gives them.
        obj["isDev"] = 0
        sendPost("home/yeartaskdetailed", obj, AnnualTaskBean::class.java, false, callback)

    }

    fun loadAnnualTaskDetail(cityCompanyId: Int?, callback: CallBack) {
        val obj = JSONObject()
        obj["cityCompanyId"] = cityCompanyId
        sendPost("home/annualtaskdetailedinfo",obj,AnnualTaskDetailBean::class.java,true,callback)
    }
}
