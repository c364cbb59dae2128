/*
 * Builds request bodies for the home dashboard endpoints and posts them through sendPost,
 * inherited from BaseMainRepository, along with a result bean class and a callback. Each method
 * fills the inherited jsonObject with the company and filter values and then sends it. getChain
 * sends the same request in both cases and only chooses which annotated pass-through method
 * receives sendPost's return value, depending on fragmentName. getSalesTotal and getWaitforsale
 * return sendPost's value directly to the caller.
 */
package com.dalreria.senior.manager.app.home.mvvm.repository

import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.repository.BaseMainRepository
import com.dalreria.senior.manager.app.home.mvvm.bean.ChainBean
import com.dalreria.senior.manager.app.home.mvvm.bean.NewsBean
import com.dalreria.senior.manager.app.home.mvvm.bean.NewsPLBean
import com.dalreria.senior.manager.app.home.mvvm.bean.SalesTotalBean
import com.dalreria.senior.manager.app.home.mvvm.bean.UnsignedPieChartWrap
import com.dalreria.senior.manager.app.home.mvvm.bean.WaitforsaleBean
import com.dalreria.senior.manager.app.home.ui.HomePageFragment
import com.prinolor.android.lib.behavior.aop.BehaviorClick

/**
 * 首页仓库
 */
class ManagementRepository : BaseMainRepository() {
    /**
     * 价格环比柱状图
     * @param companyId 公司ID
     */
    fun getChain(companyId: String?, timeType: Int,productType:Int,isShowLoading: Boolean, callBack: CallBack) {
        val jsonObject = jsonObject
        jsonObject["companyId"] = companyId
        jsonObject["timeType"] = timeType
        jsonObject["productType"] = productType
        // When fragmentName is HomePageFragment's class name, the result goes to homeGetChain;
        // otherwise it goes to chain, so the request carries one of two behavior codes.
        if (fragmentName== HomePageFragment::class.java.name){
            homeGetChain(sendPost("home/getpriceratiobargraph", jsonObject, ChainBean::class.java, isShowLoading, callBack))
        }else{
            chain(sendPost("home/getpriceratiobargraph", jsonObject, ChainBean::class.java,isShowLoading, callBack))
        }
    }
    @BehaviorClick(code = "qy-0080")
    fun homeGetChain(s:String?):String?{
        return s
    }
    @BehaviorClick(code = "qy-0088")
    fun chain(s:String?):String?{
        return s
    }
    /**
     * 获取新闻
     */
    fun getNews(callBack: CallBack){
        // No body is sent, so the request carries no company filter, unlike the other calls here.
        sendPost("daily/newestdaily", null, NewsBean::class.java, callBack)
    }
    /**
     * 获取舆论
     */
    fun getNewsPL(callBack: CallBack){
        sendPost("polymsg/newpolymsg", null, NewsPLBean::class.java, callBack)
    }
    /**
     * 年度签约任务完成率
     * @param companyId 公司ID
     */
    @BehaviorClick(code = "qy-0024")
    fun getSalesTotal(companyId: String?, callBack: CallBack):String? {
        val jsonObject = jsonObject
        jsonObject["companyId"] = companyId
        return sendPost("home/yeartask", jsonObject, SalesTotalBean::class.java, callBack)
    }
    /**
     * 未签占比
     * @param companyId 公司ID
     */
    fun getSigned(companyId: String?, callBack: CallBack) {
        val jsonObject = jsonObject
        jsonObject["companyId"] = companyId
        // level is fixed at 1 here, while SubscriptionNotSignedRepository.getSigned lets the
        // caller choose level and levelId.
        jsonObject["level"] = 1
        sendPost("home/subscriptionunsigned", jsonObject, UnsignedPieChartWrap::class.java, callBack)
    }

    /**
     * 待售情况
     * @param companyId 公司ID
     */
    @BehaviorClick(code = "qy-0066")
    fun getWaitforsale(companyId: String?, productType:Int, isShowLoading: Boolean, callBack: CallBack):String? {
        val jsonObject = jsonObject
        jsonObject["companyId"] = companyId
        // A productType of 0 or less is sent as null, for example 0 becomes null and 2 stays 2.
        jsonObject["productType"] = if (productType > 0) productType else null
        return sendPost("home/waitforsale", jsonObject, WaitforsaleBean::class.java, isShowLoading, callBack)
    }



}
