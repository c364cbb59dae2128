/*
 * Posts companyId, the sort order and the FiltrateInfo time range to channel/getpolyagentdatalist.
 * The response is parsed as YjBrokerRankingBean and delivered to the CallBack.
 * YjBrokerRankingViewModel calls this repository and ignores the returned String?.
 */
package com.dalreria.senior.manager.app.channel.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.channel.mvvm.entity.YjBrokerRankingBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class YjBrokerRankingRepository  : BaseRepository(){
    /**
     * 获取公司代理经纪人列表
     * @param sortType String 排序类型 AES-升序 DESC-降序
     * @param filterBean FiltrateInfo 筛选条件（时间类型、开始时间、结束时间）
     */

    @BehaviorClick(code = "qy-0164")
    fun fetchListData(
        companyId:String,
        sortType: String,
        filterBean: FiltrateInfo,
        callBack: CallBack
    ): String? {
        val jsonObject = jsonObject
        jsonObject["companyId"] = companyId
        jsonObject["sortType"] = sortType
        // The time fields are copied from filterBean unchanged. companyId is always sent, with no
        // null guard as in ChannelHomeRepository.
        jsonObject["timeType"] = filterBean.timeType
        jsonObject["startTime"] = filterBean.startTime
        jsonObject["endTime"] = filterBean.endTime
        // Uses the sendPost overload that takes no progress flag.
        return sendPost("channel/getpolyagentdatalist", jsonObject, YjBrokerRankingBean::class.java,callBack)
    }
}
