package com.dalreria.senior.manager.app.channel.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.channel.mvvm.entity.MareketingBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.MareketingRankingBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class MarketingRepository : BaseRepository() {

    /**
     * 剩余预约金排行明细
     * @param timeType Int  1-今日 2-本周 3-本月 4-本年 5-自定义
     * @param sortFiledType String 排序类型 MONEY-剩余预约金 COUNT-剩余预约数
     * @param sortType String ASC-升序 DESC-降序
     * @param callBack CallBack
     * @param isShowProgress Boolean
     */
    fun getchannelfullmarketingmorelist(
        timeType: Int,
        sortFiledType: String,
        sortType: String,
        isShowProgress: Boolean,
        callBack: CallBack
    ) {
        // No companyId, level or page index is sent; the list is scoped only by timeType and
        // sorting.
        val jsonObject =
            jsonObject
        jsonObject["timeType"] = timeType
        jsonObject["sortType"] = sortType
        // The parameter sortFiledType is written under the key sortFieldType.
        jsonObject["sortFieldType"] = sortFiledType
        sendPost(
            "channel/getchannelfullmarketingmorelist",
            jsonObject,
            MareketingBean::class.java,
            isShowProgress,
            callBack
        )
    }

    /**
     * 全民营销排行榜
     *
     * @param sort String 排序字段 RC_COUNT-预约数 FACE_COUNT-增粉数
     * @param order String 排序规则  DESC:降序 AES:生序
     * @param pageIndex Int  当前页码
     * @param timeType Int 时间类型 1-今日 2-本周 3-本月 4-本年 5-自定义
     * @param startTime String 开始时间
     * @param endTime String 结束时间
     * @param companyId String 公司ID
     * @param level Int 参考值1 经纪人 2 渠道 3 渠道下经纪人列表 4 公司下经纪人列表
     * @param isShowProgress Boolean
     * @param callBack CallBack
     */
    @BehaviorClick(code = "qy-0219")
    fun getfullmarketinglist(
        sort: String,
        order: String,
        pageIndex: Int,
        timeType: Int,
        startTime: String,
        endTime: String,
        companyId: String?,
        level: Int,
        isShowProgress: Boolean,
        callBack: CallBack
    ): String? {
        // The sort arguments are named differently from their keys: order goes to sortType and
        // sort goes to sortFieldType.
        val jsonObject =
            jsonObject
        jsonObject["timeType"] = timeType
        jsonObject["sortType"] = order
        jsonObject["sortFieldType"] = sort
        jsonObject["pageIndex"] = pageIndex
        jsonObject["startTime"] = startTime
        jsonObject["endTime"] = endTime
        // Unlike ChannelHomeRepository, a null companyId is put into the body directly rather than
        // being omitted.
        jsonObject["companyId"] = companyId
        // level changes what the rows are: 1 agents, 2 channels, 3 agents under a channel, 4
        // agents under a company.
        jsonObject["level"] = level
        return sendPost(
            "channel/getfullmarketinglist",
            jsonObject,
            MareketingRankingBean::class.java,
            isShowProgress,
            callBack
        )
    }
}
