/*
 * Builds request bodies for the home page's data panels and hands each one to the inherited
 * sendPost, along with an endpoint path and the class the reply should be parsed into. Each method
 * stands alone: it fills a JSON body (or sends none) with the caller's company, project and time
 * filters plus any fixed fields, then forwards the caller's CallBack. The repository keeps no
 * state of its own, and only loadAnnualTask reads outside state, the role in AppUtils, to pick its
 * path.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.AnnualTaskHomeBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChannelOverviewBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ContractDataBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomerArchivesHomeBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.NewsPLBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ProjectPkBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SalesPandectBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.UnsignedPieChartWrap
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.YJCaseLiveBean
import com.dalreria.app.friendscloudmanager.app.utils.AppUtils
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class HomePageRepository : BaseRepository() {


    /**
     * Sends no body at all, passing null where the other methods pass a JSON object.
     */
    fun getNews(callBack: CallBack) {
        sendPost("polymsg/newpolymsg", null, NewsPLBean::class.java, callBack)
    }

    // 待签约
    fun getSigned(companyId: String?, callBack: CallBack) {
        // The level is fixed at 1 for every call; only the company id comes from the caller.
        getJsonObject().apply {
            put("companyId", companyId)
            put("level", 1)
            sendPost("home/subscriptionunsigned", this, UnsignedPieChartWrap::class.java, callBack)
        }
    }

    /**
     * Expression-bodied, so the function returns whatever sendPost returns; the caller chooses the
     * showLoading flag here, while the BehaviorClick code is fixed for this method.
     */
    @BehaviorClick(code = "qy-0111")
    fun loadYuejiaCustom(
        timeType: Int?,
        companyId: String?,
        buildingProjectId: String?,
        callback: CallBack,
        showLoading: Boolean
    ) = JSONObject().run {

        put("timeType", timeType)
        put("companyId", companyId)
        put("buildingProjectId", buildingProjectId)
        // 约家的客户数据 getcustomarchivesdata
        sendPost("yuejiahome/getcustomarchivesdata", this, CustomerArchivesHomeBean::class.java, showLoading, callback)
    }

    // 法院数据
    fun getCourtData(companyId: String?, buildingProjectId: String?, callback: CallBack) {
        // The reply is kept as a raw JSONObject rather than a bean, and false is always passed for
        // the loading flag.
        JSONObject().run {
            put("companyId", companyId)
            put("buildingProjectId", buildingProjectId)
            // 约家的法院数据 getcasefielddata
            sendPost("home/getcasefielddata", this, JSONObject::class.java, false, callback)
        }
    }

    fun getCourtCaseLive(companyId: String?, callback: CallBack) {
        JSONObject().run {
            put("companyId", companyId)
            sendPost("yuejialive/getcourtcaselive", this, YJCaseLiveBean::class.java, false, callback)
        }
    }


    /**
     * Here showLoading comes before the callback in the signature, unlike loadYuejiaCustom, though
     * both forward it in the same sendPost position.
     */
    fun getchannelsurveydatahome(companyId: String?, timeType: Int?, showLoading: Boolean, callBack: CallBack) {
        getJsonObject().run {
            put("companyId", companyId)
            put("timeType", timeType)
            sendPost("yuejiahomepage/getchannelsurveydata", this, ChannelOverviewBean::class.java, showLoading, callBack)
        }
    }

    // 年度任务
    fun loadAnnualTask(companyId: String?, callback: CallBack) {
        val map = JSONObject()
        map["companyId"] = companyId

        // The path is chosen on every call, not cached: roleType 3 posts to home/yeartask, and any
        // other value, for example 1 or 2, posts to home/annualtask, with the same body and bean
        // either way.
        val path = if(AppUtils.roleType == 3){
            "home/yeartask"
        }else{
            "home/annualtask"
        }
        sendPost(path,map, AnnualTaskHomeBean::class.java, false, callback)
    }

    /**
     * Builds the same three keys as loadSalesPandect and loadYuejiaCustom; the parameter named
     * typeTime is sent under the key timeType.
     */
    @BehaviorClick(code = "qy-0106")
    fun loadProjectPk(
        typeTime: Int?,
        companyId: String?,
        buildingProjectId: String?,
        callback: CallBack,
        showLoading: Boolean
    ) = JSONObject().run {
        put("timeType", typeTime)
        put("companyId", companyId)
        put("buildingProjectId", buildingProjectId)
        sendPost("home/projectcomparison", this, ProjectPkBean::class.java, showLoading , callback)
    }

    @BehaviorClick(code = "qy-0102")
    fun loadSalesPandect(
        typeTime: Int?,
        companyId: String?,
        buildingProjectId: String?,
        callback: CallBack,
        showLoading: Boolean
    ) = JSONObject().run {
        put("timeType", typeTime)
        put("companyId", companyId)
        put("buildingProjectId", buildingProjectId)
        sendPost("home/totalsubscriptioncontract", this, SalesPandectBean::class.java, showLoading , callback)
    }


    fun loadElectronBook(
        companyId: String?,
        buildingProjectId: String?,
        callback: CallBack
    ) {
        JSONObject().run {
            // isHome and timeType are hard-coded to 1 and 5, so callers cannot pick a time range
            // here; the reply stays a raw JSONObject.
            put("isHome", 1)
            put("timeType", 5)
            put("companyId", companyId)
            put("buildingProjectId", buildingProjectId)
            sendPost("home/reportbrowse", this, JSONObject::class.java, false, callback)
        }
    }


    fun loadContractData(
        companyId: String?,
        buildingProjectId: String?,
        callback: CallBack
    ) {
        JSONObject().run {
            put("companyId", companyId)
            put("buildingProjectId", buildingProjectId)
            // Like getCourtData this sends only company and project ids, but its reply is parsed
            // into ContractDataBean.
            sendPost("home/contractreport", this, ContractDataBean::class.java, false, callback)
        }
    }

}
