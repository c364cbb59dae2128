/*
 * Builds requests for the unsigned-subscription breakdown: a pie chart for a given level and a
 * sortable detail list. Both put their filters in the inherited jsonObject and post through
 * BaseRepository.sendPost with the matching bean and callback.
 */
package com.dalreria.senior.manager.app.home.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.home.mvvm.bean.SignedListBean
import com.dalreria.senior.manager.app.home.mvvm.bean.UnsignedPieChartWrap
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class SubscriptionNotSignedRepository : BaseRepository() {

    /**
     * This calls the same endpoint as ManagementRepository.getSigned, but the caller sets
     * buildingProjectId, level and levelId for drilling down.
     */
    fun getSigned(companyId: String?, buildingProjectId: String?, level: Int, levelId: String, callBack: CallBack) {
        val jsonObject = jsonObject
        jsonObject["companyId"] = companyId
        jsonObject["buildingProjectId"] = buildingProjectId
        jsonObject["level"] = level
        jsonObject["levelId"] = levelId
        sendPost("home/subscriptionunsigned", jsonObject, UnsignedPieChartWrap::class.java, callBack)
    }
    //未签明细列表
    @BehaviorClick(code = "qy-0042")
    fun getSignedList(timeType: Int, companyId: String?, buildingProjectId: String?, level: Int,
                      levelId: String, agentId: String, sortFieldType: Int,
                      sortType: String, isShowProgress: Boolean, callBack: CallBack):String? {
        // Every filter is written even when null, so a null companyId or buildingProjectId is
        // still sent as a key.
        val jsonObject = jsonObject
        jsonObject["timeType"] = timeType
        jsonObject["companyId"] = companyId
        jsonObject["buildingProjectId"] = buildingProjectId
        jsonObject["level"] = level
        jsonObject["levelId"] = levelId
        jsonObject["agentId"] = agentId
        jsonObject["sortFieldType"] = sortFieldType
        jsonObject["sortType"] = sortType
        // The value from sendPost is returned to the caller, and isShowProgress is passed through.
        return sendPost("home/subscriptionunsignedlist", jsonObject, SignedListBean::class.java, isShowProgress, callBack)
    }

}
