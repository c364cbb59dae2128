/*
 * Supplies filter options: the agents of a building project, work-sheet status, the company
 * drop-down for one of several screens, and the building projects of a company. getpowercompanys
 * maps its type to a path, and every one of those paths shares the CompanyList result class.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BuildingProjectBen
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.WorkSheetBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libfilter.bean.AgentGroupBean
import com.dalreria.senior.manager.lib.base.application.userinfo.CompanyList

class FilterRespository : BaseRepository() {
    fun getAgentbybuildingid(buildingProjectId: String?, callBack: CallBack?) {
        val obj = JSONObject()
        obj["buildingProjectId"] = buildingProjectId
        // The flag here is true, as it is for every method in this class except getWorkSheet.
        sendPost("getagentbybuildingid", obj, AgentGroupBean::class.java, true, callBack)
    }

    fun getWorkSheet(callback: CallBack?) {
        // No body is built, and null is handed to sendPost as the parameters.
        sendPost("getworksheetstatus", null, WorkSheetBean::class.java, false, callback)
    }

    fun getpowercompanys(type: Int, callBack: CallBack?) {
        val obj = JSONObject()
        // Type 1 also puts isLiveScreen = 1, types 2 to 4 send an empty object, and any other type
        // yields an empty path string.
        val url =
            when (type) {
                1 -> {
                    obj["isLiveScreen"] = type
                    "yuejialive/getpowercompanys"
                }
                2->"home/getdropdownlistyeartask"//年度任务
                3-> "product/getdropdownlistreturnmoney"//回款
                4->"product/getdropdownlistyeartask"//产品年度任务
                else -> ""
            }
        sendPost(url, obj, CompanyList::class.java, true, callBack)
    }

    fun loadBuildingProject(companyId: Int?, isLiveScreen: Int, callback: CallBack?) {
        val obj = JSONObject()
        obj["companyId"] = companyId
        // isLiveScreen is sent as given, and companyId may be null.
        obj["isLiveScreen"] = isLiveScreen
        sendPost(
            "yuejialive/getpowerbuildingprojects",
            obj,
            BuildingProjectBen::class.java,
            true,
            callback
        )
    }

}
