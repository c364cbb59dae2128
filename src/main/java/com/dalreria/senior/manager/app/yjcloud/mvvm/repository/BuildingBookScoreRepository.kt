/*
 * Requests the building e-book score distribution chart and the score list. Both requests send the
 * company id under the levelId key, along with timeType. getData adds level and reads the reply as
 * ScoreChartBean. getList adds the sort field, the sort direction and a loading flag, and reads
 * the reply as BookScoreListBean.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.BookScoreListBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.ScoreChartBean

class BuildingBookScoreRepository : BaseRepository() {

    fun getData(companyId: String?, timeType: Int, level: Int, callback: CallBack) {
        val jsonParams = JSONObject().apply {
            // companyId is sent under the key levelId, not companyId.
            put("levelId",companyId)
            put("timeType",timeType) // 时间类型
            put("level",level)
        }
        // This sendPost overload takes no loading flag, unlike the one used by getList.
        sendPost(
                "building/getscopedistribution",
                jsonParams,
                ScoreChartBean::class.java,
                callback
        )
    }

    fun getList(
            companyId: String?,
            timeType: Int,
            sortFieldType: Int,
            sortType: String,
            level: Int,
            isShowLoading: Boolean,
            callback: CallBack
    ){
        val jsonParams = JSONObject().apply {
            put("levelId",companyId)
            put("timeType",timeType) // 时间类型
            // sortFieldType and sortType are sent as given.
            put("sortFieldType",sortFieldType)
            put("sortType",sortType)
        }
        sendPost(
                "building/getscopelist",
                jsonParams,
                BookScoreListBean::class.java,
                isShowLoading,
                callback
        )
    }

}
