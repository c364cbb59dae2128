/*
 * Builds fastjson request bodies for the filter data and sends each one through
 * BaseRepository.sendPost. Each call names the endpoint path and the bean class for the response,
 * and passes the caller's CallBack through unchanged. Most methods are a single build-and-post
 * step; only getpowercompanys chooses among several endpoints by type.
 */
package com.dalreria.manage.libfilter.one.mvvm

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.BuildingProjectBen
import com.dalreria.manage.libfilter.bean.AgentGroupBean
import com.dalreria.manage.libfilter.bean.WorkSheetBean
import com.dalreria.senior.manager.lib.base.application.userinfo.CompanyList

class FilterRespository : BaseRepository() {

    /**
     * 获取 公司 数据
     */
    fun getpowercompanys(type:Int,callBack: CallBack?) {
        val jsonObject = JSONObject()
        val heUrl: String
        var baiDuHeUrl = ""
        // Type 1 picks the live-screen company endpoint and also sends isLiveScreen, which is then
        // always 1. Types 2, 3 and 4 send an empty body to their dropdown endpoints. Any other
        // type matches no branch and keeps the initial value.
        when (type) {
            1 -> {
                baiDuHeUrl = "yuejialive/getpowercompanys"
                jsonObject["isLiveScreen"] = type
            }

            2-> baiDuHeUrl = "home/getdropdownlistyeartask"
            3-> baiDuHeUrl = "product/getdropdownlistreturnmoney"
            4-> baiDuHeUrl = "product/getdropdownlistyeartask"
        }

        heUrl = baiDuHeUrl
        sendPost(heUrl, jsonObject, CompanyList::class.java, true, callBack)
    }

    fun getTwopowercompanys(type:Int,callBack: CallBack?) {
        val heUrl: String
        var baiDuHeUrl = "getplatformcompanysbyrole"

        heUrl = baiDuHeUrl
        val jsonObject = JSONObject()
        // Unlike getpowercompanys, the type is sent as given (type 2 gives isLiveScreen 2) and
        // only one endpoint is used.
        jsonObject["isLiveScreen"] = type
        sendPost(heUrl, jsonObject, CompanyList::class.java, true, callBack)
    }

    /**
     * 获取 楼宇伙伴 数据
     * @param buildingProjectId
     * @param callBack
     */
    fun getAgentbybuildingid(buildingProjectId:String?,callBack: CallBack?) {
        val jsonObject = JSONObject()
        // A null buildingProjectId is still put into the body. getTwoAgentbybuildingid uses the
        // same body shape with a different endpoint.
        jsonObject["buildingProjectId"] = buildingProjectId
        sendPost("getagentbybuildingid", jsonObject, AgentGroupBean::class.java, true, callBack)
    }

    fun getTwoAgentbybuildingid(buildingProjectId:String?,callBack: CallBack?) {
        val jsonObject = JSONObject()
        jsonObject["buildingProjectId"] = buildingProjectId
        sendPost("getagentlistbybuildingid", jsonObject, AgentGroupBean::class.java, true, callBack)
    }

    /**
     * 获取 楼盘项目 数据
     * @param companyId
     * @param callback
     */
    fun loadBuildingProject(companyId: Int?,isLiveScreen:Int, callback: CallBack?) {
        val jsonObject = JSONObject()
        jsonObject["companyId"] = companyId
        jsonObject["isLiveScreen"] = isLiveScreen
        sendPost("yuejialive/getpowerbuildingprojects", jsonObject, BuildingProjectBen::class.java, true, callback)
    }

    /**
     * 获取 楼盘项目 数据
     * @param companyId
     * @param callback
     */
    fun loadTwoBuildingProject(companyId: String?,companyName: String?,isLiveScreen:Int, callback: CallBack?) {
        val jsonObject = JSONObject()
        // Sends both the id and the name, unlike loadBuildingProject, which sends only a numeric
        // companyId.
        jsonObject["companyId"] = companyId
        jsonObject["companyName"] = companyName
        jsonObject["isLiveScreen"] = isLiveScreen
        sendPost("getprojectbyplatformcompanyid", jsonObject, BuildingProjectBen::class.java, true, callback)
    }


    /**
     * 获取 工作状态 数据
     */
    fun getWorkSheet(callback: CallBack?) {
        // The only request with no body and with false as the fourth sendPost argument.
        sendPost("getworksheetstatus", null, WorkSheetBean::class.java, false, callback)
    }
}
