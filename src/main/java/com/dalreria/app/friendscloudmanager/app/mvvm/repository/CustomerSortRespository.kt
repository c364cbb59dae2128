/*
 * Builds customer report and trend-chart requests. setJson fills the keys both callers share, and
 * then loadReport adds sort keys and chooses a path by screen, while trendChart takes its path
 * from the CustomerType. Both pass JSONObject as the result class, so the reply stays untyped.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.emun.CustomerType
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo

class CustomerSortRespository : BaseRepository(){


    /**
     * Fills params in place with the level, the agent group code and the FiltrateInfo project,
     * city and time window. Level is lowered by one only when the merchant's roleType is 5, so a
     * level of 3 is sent as 2 for that role and as 3 otherwise.
     */
    private fun setJson(params: JSONObject,levelId: String?,level: Int,agentId:Long?,filtrateInfo: FiltrateInfo) {
        params.put("levelId", levelId)
        val agentGroup = filtrateInfo.agentGroup
        // agentId is taken from FiltrateInfo's agent group code, or an empty string when no group
        // is set.
        params.put("agentId",if (agentGroup != null) agentGroup.code else "")
        // 角色类型为 5 时层级减一
        params.put("level",
            if (MyAppInit.getInstance().merchantBean.roleType == 5) level -1 else level)
        params.put("buildingProjectId", filtrateInfo.buildingProjectId)
        params.put("companyId", filtrateInfo.cityId)
        params.put("timeType", filtrateInfo.timeType)
        params.put("startTime", filtrateInfo.startTime)
        params.put("endTime", filtrateInfo.endTime)
    }

    fun loadReport(
        filtrateInfo: FiltrateInfo,
        levelId: String?,
        agentId: Long?,
        level: Int,
        sortFieldType:Int,
        sortType:String,
        isShowProgress: Boolean,
        screen:Int,
        callback: CallBack
    ){
        val obj = JSONObject()
        // setJson runs first, and the sort keys added after it do not overlap any key it writes.
        setJson(obj, levelId, level, agentId, filtrateInfo)
        obj["sortFieldType"] = sortFieldType
        obj["sortType"] = sortType
        // screen chooses the endpoint: 0 to 4 each map to one report path, and any other value
        // leaves the path as an empty string.
        val url =when(screen){
            0-> "yuejiamore/getarchivesreport"//档案数据
            1-> "yuejiamore/getscanreportdata"//扫码数据
            2-> "yuejiamore/subscriptioncontractreport"
            3-> "yuejiamore/subscriptioncontractratioreport"
            4-> "yuejiamore/appraiseandarchivesreport"
            else-> ""
        }
        sendPost(url,obj,JSONObject::class.java,isShowProgress,callback)
    }

    fun trendChart(type:CustomerType,filtrateInfo: FiltrateInfo, level: Int, levelId:String?, agentId: Long?,callBack: CallBack){
        val obj = JSONObject()
        setJson(obj, levelId, level, agentId, filtrateInfo)
        // This call uses the sendPost overload without the flag argument.
        sendPost(type.eurl,obj,JSONObject::class.java,callBack)
    }

}
