package com.dalreria.senior.manager.app.channel.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.channel.mvvm.entity.ApprovalwithoutWarningBean

class ApprovalwithoutWarningRepository : BaseRepository() {


    /**
     * 审批无预警列表
     * @param sortFiledType String 排序字段类型
     * @param sortType String 排序类型
     * @param pageIndex Int 当前页码
     * @param companyId String 渠道经纪人id
     * @param level Int 1公司 2中介（下级和自己）
     */
    fun getChannelorderauditcyclelist(
        sortFiledType: String,
        sortType: String,
        pageIndex: Int,
        companyId: String,
        level: Int,
        isShowProgress: Boolean,
        callBack: CallBack
    ) {
        // Takes the request body from the base repository's jsonObject property; every field below
        // is written into it before the post.
        val jsonObject = jsonObject
        // The parameter is spelled sortFiledType, but the server key is sortFieldType; keep the
        // key spelling when renaming.
        jsonObject["sortFieldType"] = sortFiledType
        jsonObject["sortType"] = sortType
        jsonObject["pageIndex"] = pageIndex
        jsonObject["companyId"] = companyId
        jsonObject["level"] = level
        sendPost(
            "channel/getchannelorderauditcyclelist", jsonObject,
            ApprovalwithoutWarningBean::class.java, isShowProgress, callBack
        )
    }
}
