package com.dalreria.senior.manager.app.channel.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.channel.mvvm.entity.CommissionCycleBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick

/**
 * Commission ranking for the subordinates of a level. levelId and level are sent as given, with no
 * empty check.
 */
class CommissionRepository : BaseRepository() {
    /**
     * 获取公司下级的佣金排行
     * @param timeType Int 时间类型 1-今日 2-本周 3-本月 4-本年 5-自定义
     * @param startTime String 开始时间
     * @param endTime String 结束时间
     * @param pageIndex Int 当前页码
     * @param sortFieldType Int 排序字段 1:签约答辩佣金 2:实际佣金 3:未分成佣金
     * @param sortType String 排序类型 AES-升序 DESC-降序
     */

    @BehaviorClick(code = "qy-0197")
    fun getcommissionlist(
        levelId: String,
        level: Int,
        timeType: Int,
        startTime: String,
        endTime: String,
        pageIndex: Int,
        sortFieldType: Int,
        sortType: String,
        isShowProgress: Boolean,
        callBack: CallBack
    ): String? {
        val jsonObject = jsonObject
        jsonObject["levelId"] = levelId
        jsonObject["level"] = level
        jsonObject["timeType"] = timeType
        jsonObject["startTime"] = startTime
        jsonObject["endTime"] = endTime
        jsonObject["pageIndex"] = pageIndex
        // Here sortFieldType is an Int code (1, 2 or 3), whereas other repositories send it as a
        // string.
        jsonObject["sortFieldType"] = sortFieldType
        jsonObject["sortType"] = sortType
        return sendPost(
            "channel/getcommissionlist", jsonObject,
                CommissionCycleBean::class.java, isShowProgress, callBack
        )
    }
}
