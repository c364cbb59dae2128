package com.dalreria.senior.manager.app.channel.mvvm.repository

import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.repository.BaseMainRepository
import com.dalreria.senior.manager.app.channel.mvvm.entity.ChannelUnsettledBean

import org.prinolor.android.utils.RxDataTool

class ChannelOrderRepository : BaseMainRepository() {

    /**
     * 获取订单时效数据（私聊，客联）
     *
     * @param companyId String
     * @param type Int  1私聊 2客联
     * @param channelType String 渠道类型（多渠道用逗号拼接）
     * @param sortFieldType String 排序字段 压单排序字段: DURATION_NUM-时长 ISEDIT-否编辑 排序规则类型
     * @param sortType String 排序规则（AES-升序 DESC-降序 ）
     * @param pageIndex Int
     * @param callBack CallBack
     */
    fun getorderdurationlist(
        companyId: String?,
        type: Int,
        channelType: String,
        sortFieldType: String,
        sortType: String,
        pageIndex: Int,
        callBack: CallBack
    ) {
        // companyId is optional here, but channelType, sortFieldType and sortType are always sent,
        // even when empty.
        val jsonObject = jsonObject
        if (!RxDataTool.isNullString(companyId)) {
            jsonObject["companyId"] = companyId
        }
        jsonObject["type"] = type
        // Multiple channel types travel as one comma-joined string, not as an array.
        jsonObject["channelType"] = channelType
        jsonObject["sortFieldType"] = sortFieldType
        jsonObject["sortType"] = sortType
        jsonObject["pageIndex"] = pageIndex
        sendPost(
                "channel/getorderdurationlist",
                jsonObject,
                ChannelUnsettledBean::class.java,
                false,
                callBack
        )
    }
}
