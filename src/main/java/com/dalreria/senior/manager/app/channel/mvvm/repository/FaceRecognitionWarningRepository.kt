package com.dalreria.senior.manager.app.channel.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.channel.mvvm.entity.FaceRecognitionWarningBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class FaceRecognitionWarningRepository : BaseRepository() {


    /**
     * 未进入系统列表
     * @param sortFiledType String 排序字段类型
     * @param sortType String 排序类型
     * @param moduleFlag Int  1签约 2认购离场 3认购
     * @param pageIndex Int 当前页码
     * @param companyId String 公司ID
     * @param level Int 1公司 2中介（下级和自己）
     */
    @BehaviorClick(code = "qy-0190")
    fun getFacewarninglist(
        sortFiledType: String,
        sortType: String,
        pageIndex: Int,
        moduleFlag: Int,
        companyId: String,
        level: Int,
        isShowProgress: Boolean,
        callBack: CallBack
    ): String? {
        // moduleFlag selects the list: 1 signing, 2 subscription departure, 3 subscription.
        val jsonObject =
            jsonObject
        // Written under the key sortFieldType, although the parameter is named sortFiledType.
        jsonObject["sortFieldType"] = sortFiledType
        jsonObject["sortType"] = sortType
        jsonObject["moduleFlag"] = moduleFlag
        jsonObject["pageIndex"] = pageIndex
        jsonObject["companyId"] = companyId
        jsonObject["level"] = level
        return sendPost(
            "channel/getfacewarninglist", jsonObject,
            FaceRecognitionWarningBean::class.java, isShowProgress,callBack
        )
    }
}
