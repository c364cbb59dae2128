/*
 * Builds POST request bodies for the channel home screen's summary endpoints and hands each one to
 * the inherited sendPost, together with a bean class for parsing the response and a CallBack for
 * the result. Every method follows the same steps: copy the inherited jsonObject into a local, add
 * companyId only when RxDataTool.isNullString rejects it, add the method's own fields, then post.
 * The methods tagged with @BehaviorClick return sendPost's String? result. The untagged ones pass
 * false as the progress flag and return nothing. The class declares no fields of its own, so
 * jsonObject and sendPost both come from BaseMainRepository.
 */
package com.dalreria.senior.manager.app.channel.mvvm.repository

import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.repository.BaseMainRepository
import com.dalreria.senior.manager.app.channel.mvvm.entity.ChannelOrderBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.ChannelTopBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.CurveBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.CurveBeans
import com.dalreria.senior.manager.app.channel.mvvm.entity.FaceWarningBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.LengthStayBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.OrderSettlementBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.PieChartNewBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.SignUpBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick

import org.prinolor.android.utils.RxDataTool

class ChannelHomeRepository : BaseMainRepository() {

    /**
     * Tagged with behavior code qy-0183. timeType and moduleFlag are always sent, even when
     * companyId is left out, and the response is parsed as PieChartNewBean.
     */
    @BehaviorClick(code = "qy-0183")
    fun getchanneldistribution(
        companyId: String?,
        timeType: Int,
        moduleFlag: Int,
        isShowProgress: Boolean,
        callBack: CallBack
    ): String? {
        val jsonObject = jsonObject
        // A null companyId leaves the key out of the body instead of sending it as a null value.
        // Every method in this class repeats this guard before adding its other fields.
        if (!RxDataTool.isNullString(companyId)) {
            jsonObject["companyId"] = companyId
        }
        jsonObject["timeType"] = timeType
        jsonObject["moduleFlag"] = moduleFlag
        // The caller decides the progress flag here, and sendPost's String? result is passed back
        // to the caller.
        return sendPost(
            "channel/getchanneldistributionhome",
            jsonObject,
            PieChartNewBean::class.java,
            isShowProgress,
            callBack
        )
    }

    /**
     * 获取审批无预警首页数据
     *
     * @param companyId String  公司id
     */
    fun getchannelorderauditcyclehome(companyId: String?, callBack: CallBack) {
        val jsonObject = jsonObject
        if (!RxDataTool.isNullString(companyId)) {
            jsonObject["companyId"] = companyId
        }
        // Posted with the progress flag fixed to false, and sendPost's result is discarded.
        // companyId is the only possible field, so a null id posts without any field added here.
        sendPost(
                "channel/getchannelorderauditcyclehome",
                jsonObject,
                ChannelOrderBean::class.java,
                false,
                callBack
        )
    }

    /**
     * 获取渠道数据意向
     *
     * @param companyId String  公司id
     * @param timeType Int 时间类型 1-今日 2-本周 3-本月 4-本年 5-自定义
     * @param callBack
     * @param isShowProgress Boolean
     */
    @BehaviorClick(code = "qy-0158")
    fun getchannelsurveydata(
        companyId: String?,
        timeType: Int,
        isShowProgress: Boolean,
        callBack: CallBack
    ): String? {
        val jsonObject = jsonObject
        if (!RxDataTool.isNullString(companyId)) {
            jsonObject["companyId"] = companyId
        }
        jsonObject["timeType"] = timeType
        // The endpoint path does not match the method name, and the response is parsed as
        // ChannelTopBean. timeType is sent as given, so a value outside the documented 1 to 5
        // reaches the server unchanged.
        return sendPost(
                "channel/getpolyagenthomedata",
                jsonObject,
                ChannelTopBean::class.java,
                isShowProgress,
                callBack
        )
    }

    /**
     * 获取佣金趋势
     *
     * @param companyId String 公司ID
     * @param callBack CallBack
     */
    fun getcommissionlinechart(companyId: String?, callBack: CallBack) {
        val jsonObject = jsonObject
        if (!RxDataTool.isNullString(companyId)) {
            jsonObject["companyId"] = companyId
        }
        // Commission trend data is parsed as OrderSettlementBean, and the call passes false as the
        // progress flag.
        sendPost(
                "channel/getcommissionlinechart",
                jsonObject,
                OrderSettlementBean::class.java,
                false,
                callBack
        )
    }

    /**
     * 获取签约订单趋势
     *
     * @param companyId String?
     * @param callBack CallBack
     */
    @BehaviorClick(code = "qy-0157")
    fun getcontractmoneybar(
        companyId: String?,
        callBack: CallBack
    ): String? {
        val jsonObject = jsonObject
        if (!RxDataTool.isNullString(companyId)) {
            jsonObject["companyId"] = companyId
        }
        // Uses the four-argument sendPost overload, which takes no progress flag. The response is
        // parsed as CurveBeans, not the CurveBean used by getfullmarketingbar.
        return sendPost(
                "channel/getcontracttrends",
                jsonObject,
                CurveBeans::class.java,
                callBack
        )
    }

    /**
     * 获取中介签约趋势
     *
     * @param companyId String 公司id
     * @param callBack CallBack
     */
    fun getcontracttrendsagent(companyId: String?, callBack: CallBack) {
        val jsonObject = jsonObject
        if (!RxDataTool.isNullString(companyId)) {
            jsonObject["companyId"] = companyId
        }
        // Parsed as SignUpBean with the progress flag set to false. Apart from the path and the
        // bean, this matches getcommissionlinechart.
        sendPost(
                "channel/getcontracttrendsagent",
                jsonObject,
                SignUpBean::class.java,
                false,
                callBack
        )
    }

    /**
     * 获取人脸识别预警首页数据
     *
     * @param companyId String  公司ID
     */
    @BehaviorClick(code = "qy-0186")
    fun getfacewarninghome(
        companyId: String?,
        moduleFlag: Int,
        isShowProgress: Boolean,
        callBack: CallBack
    ): String? {
        val jsonObject = jsonObject
        if (!RxDataTool.isNullString(companyId)) {
            jsonObject["companyId"] = companyId
        }
        // moduleFlag is always sent, and its value is not checked.
        jsonObject["moduleFlag"] = moduleFlag
        // Behavior code qy-0186. The caller's isShowProgress is forwarded, and the result is
        // parsed as FaceWarningBean.
        return sendPost(
                "channel/getfacewarninghome",
                jsonObject,
                FaceWarningBean::class.java,
                isShowProgress,
                callBack
        )
    }

    /**
     * 获取全民营销趋势
     *
     * @param companyId String?
     * @param timeType Int 时间类型 1-今日 2-本周 3-本月 4-本年 5-自定义
     * @param isShowProgress Boolean
     * @param flag Int  1首页趋势 2角标
     * @param callBack CallBack
     */
    @BehaviorClick(code = "qy-0215")
    fun getfullmarketingbar(
        companyId: String?,
        timeType: Int,
        isShowProgress: Boolean,
        flag: Int = 1,
        callBack: CallBack
    ): String? {
        val jsonObject = jsonObject
        if (!RxDataTool.isNullString(companyId)) {
            jsonObject["companyId"] = companyId
        }
        jsonObject["timeType"] = timeType
        // flag defaults to 1, which the doc lists as the home trend. Because this default
        // parameter comes before callBack, a caller that leaves flag out must pass callBack as a
        // named argument.
        jsonObject["flag"] = flag
        // The endpoint is getfullmarketinghome, not a "bar" path, and the response is parsed as
        // CurveBean.
        return sendPost(
                "channel/getfullmarketinghome",
                jsonObject,
                CurveBean::class.java,
                isShowProgress,
                callBack
        )
    }

    /**
     * 获取订单时效数据（私聊，客联）
     *
     * @param companyId String
     * @param type Int 1私聊 2客联
     * @param callBack CallBack
     */
    fun getorderduration(
        companyId: String?,
        type: Int,
        callBack: CallBack
    ) {
        val jsonObject = jsonObject
        if (!RxDataTool.isNullString(companyId)) {
            jsonObject["companyId"] = companyId
        }
        // type is sent as given. The doc defines only 1 and 2, and no other value is rejected
        // here.
        jsonObject["type"] = type
        // Posted with the progress flag set to false, and the response is parsed as
        // LengthStayBean.
        sendPost(
                "channel/getorderduration",
                jsonObject,
                LengthStayBean::class.java,
                false,
                callBack
        )
    }

}
