/*
 * Posts the platform usage list request to yuejiahomepage/openonlinelist. It copies the level,
 * time window and sort settings from a PlatformParam and returns whatever String? sendPost
 * returns.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.CompanyUsageBeans
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.PlatformParam
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class CompanyUsageRepository : BaseRepository() {

    /**
     * The BehaviorClick annotation tags this method with the code qy-0296.
     */
    @BehaviorClick(code = "qy-0296")
    fun requestListData(
            platformParam: PlatformParam,
            isShowProgress: Boolean,
            callBack: CallBack
    ): String? {
        // Starts from getJsonObject() instead of a fresh JSONObject, then adds seven PlatformParam
        // fields. startTime and endTime are sent alongside timeType.
        val param: JSONObject = getJsonObject().apply {
            put("level", platformParam.level)       //层级
            put("levelId", platformParam.levelId)   //城市id
            put("timeType", platformParam.timeType) //时间类型
            put("startTime", platformParam.startTime)
            put("endTime", platformParam.endTime)
            put("sortFieldType", platformParam.sortFieldType) // 排序类型
            put("sortType", platformParam.sortType) //排序方式
        }
        return sendPost(
                "yuejiahomepage/openonlinelist",
                param,
                CompanyUsageBeans::class.java,
                isShowProgress,
                callBack
        )
    }
}
