/*
 * Builds the JSON request bodies for a set of dashboard, channel and sales queries, and posts each
 * one through the inherited sendPost. Each method copies its filter arguments into a JSONObject,
 * then hands sendPost an endpoint path, that body, a class token and the caller's CallBack.
 * Results reach the caller through that callback. Some methods also pass back whatever String
 * sendPost returns. Most methods take a FiltrateInfo plus a time type, but the channel, contract
 * and online-sales calls take a companyId directly.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChannelSurveyBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomerArchivesBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.OpenData
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.PieChartNewBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.RankingBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SaleonlineBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SigningTrendBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.YueJiaServiceBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.lib.entity.LocationBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import org.prinolor.android.utils.RxDataTool

/**
 * Holds no fields of its own, so each call builds its request independently, apart from any state
 * that the inherited jsonObject property may carry.
 */
class YueJiaCloudRespository  : BaseRepository() {

    /**
     * 渠道调查(新) 易加首页
     */
    @BehaviorClick(code = "qy-0325")
    fun fetchChannelSurveyData(filtrateInfo: FiltrateInfo?, timeType: Int?, isShowProgress : Boolean, callback: CallBack): String? {
        val jsonObject = JSONObject()
        jsonObject["timeType"] = timeType
        // The companyId key is filled from the filter's cityId. When filtrateInfo is null, both
        // this key and buildingProjectId are put with null values.
        jsonObject["companyId"] = filtrateInfo?.cityId
        jsonObject["buildingProjectId"] = filtrateInfo?.buildingProjectId
        return sendPost("yuejiahome/getchannelsurveydata",jsonObject, ChannelSurveyBean::class.java,isShowProgress, callback)
    }

    /**
     * 获取客户档案 易加首页
     */
    @BehaviorClick(code = "qy-0300")
    fun fetchCustomerArchivesData(filtrateInfo: FiltrateInfo?, timeType: Int?, isShowProgress : Boolean, callback: CallBack): String? {
        val jsonObject = JSONObject()
        jsonObject["timeType"] = timeType
        jsonObject["companyId"] = filtrateInfo?.cityId
        jsonObject["buildingProjectId"] = filtrateInfo?.buildingProjectId
        return sendPost("yuejiahome/getcustomarchivesdata",jsonObject, CustomerArchivesBean::class.java,isShowProgress, callback)
    }

    /**
     * 短信评价发送与回复趋势 易加首页
     */
    @BehaviorClick(code = "qy-0340")
    fun fetchCustomerSmstrend(filtrateInfo: FiltrateInfo?, timeType: Int?, isShowProgress : Boolean, callback: CallBack): String? {
        val jsonObject = JSONObject()
        jsonObject["timeType"] = timeType
        jsonObject["companyId"] = filtrateInfo?.cityId
        jsonObject["buildingProjectId"] = filtrateInfo?.buildingProjectId
        // Passes JSONObject itself as the class token, unlike the sibling methods, which each name
        // a dedicated bean class.
        return sendPost("yuejiahome/getsmsappraisesendandreplytrend",jsonObject, JSONObject::class.java,isShowProgress, callback)
    }

    /**
     * 首页开工数据
     */
    fun fetchOpenData(filtrateInfo: FiltrateInfo?, timeType: Int?, isShowProgress :Boolean, callback: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["timeType"] = timeType
        jsonObject["companyId"] = filtrateInfo?.cityId
        jsonObject["buildingProjectId"] = filtrateInfo?.buildingProjectId
        // Unlike the annotated fetch methods, this one has no BehaviorClick code and drops
        // sendPost's return value, so callers get results only through the callback.
        sendPost("yuejiahome/getopendata",jsonObject, OpenData::class.java,isShowProgress, callback)
    }

    /**
     * 首页排行数据
     */
    fun fetchRankingData(filtrateInfo: FiltrateInfo?, timeType: Int?, isShowProgress :Boolean, callback: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["timeType"] = timeType
        jsonObject["companyId"] = filtrateInfo?.cityId
        jsonObject["buildingProjectId"] = filtrateInfo?.buildingProjectId
        sendPost("yuejiahome/getbuildingranking",jsonObject, RankingBean::class.java,isShowProgress, callback)
    }

    /**
     * 易加服务 易加首页
     */
    @BehaviorClick(code = "qy-0331")
    fun fetchYueJiaService(timeType: Int?,filtrateInfo: FiltrateInfo?, isShowProgress :Boolean, callback: CallBack): String? {
        val jsonObject = JSONObject()
        jsonObject["timeType"] = timeType
        jsonObject["companyId"] = filtrateInfo?.cityId
        jsonObject["buildingProjectId"] = filtrateInfo?.buildingProjectId
        return sendPost("yuejiahome/yuejiaservicereport",jsonObject, YueJiaServiceBean::class.java,isShowProgress, callback)
    }

    //获取渠道分布
    fun getchanneldistribution(companyId: String?, timeType: Int, moduleFlag: Int ,isShowProgress: Boolean, callBack: CallBack) {
        // Starts from the inherited jsonObject property rather than a new JSONObject(), so the
        // body begins with whatever that property yields.
        val jsonObject = this.jsonObject
        // companyId is added only when RxDataTool.isNullString rejects it. A null or blank id
        // leaves the key out instead of sending it as null.
        if (!RxDataTool.isNullString(companyId)) {
            jsonObject["companyId"] = companyId
        }
        jsonObject["timeType"] = timeType
        jsonObject["moduleFlag"] = moduleFlag
        sendPost(
            "channel/getchanneldistributionhome",jsonObject, PieChartNewBean::class.java,isShowProgress, callBack
        )
    }

    //合同签订与趋势
    fun getcontracttrendsagent(companyId: String?, callBack: CallBack) {
        val jsonObject = JSONObject()
        jsonObject["companyId"] = companyId
        // Uses the sendPost overload without a progress flag, and companyId is put even when it is
        // null.
        sendPost(
            "channel/getcontracttrendsagent",jsonObject,
            SigningTrendBean::class.java, callBack
        )
    }

     //热销分析
    fun loadHeatMap(filtrateInfo: FiltrateInfo, callback: CallBack) {
        // filtrateInfo is non-null here, and the time type comes from the filter itself rather
        // than from a separate argument.
        val jsonObject = JSONObject()
        jsonObject["timeType"] = filtrateInfo.timeType
        jsonObject["companyId"] = filtrateInfo.cityId
        jsonObject["buildingProjectId"] = filtrateInfo.buildingProjectId
        sendPost(
            "home/getcustomdistributiondata",jsonObject,
            LocationBean::class.java, false ,callback
        )
    }

    fun saleonline(companyId: String?, onLineTimeType: Int, isShowLoading : Boolean ,callBack : CallBack){
        val jsonObject = JSONObject()
        // put stores the same key and value as the indexing assignments used elsewhere. The online
        // time type is sent under the plain timeType key.
        jsonObject.put("companyId", companyId)
        jsonObject.put("timeType", onLineTimeType)
        sendPost("yuejiayunsales/saleonline", jsonObject, SaleonlineBean::class.java, isShowLoading,callBack)
    }
}
