/*
 * Requests the list of online records that have no archive number from linenorecord/norecordlist
 * and decodes it as OnLineNoDocumentBean. The request filters by level id and time window, and
 * sorts as the caller asks.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.OnLineNoDocumentBean

class OnLineNoDocumentRepository : BaseRepository(){

    fun getData(
            levelId:String?,
            timeType:Int,
            startTime:String?,
            endTime:String?,
            sortFieldType:Int,
            sortType:String,
            level:Int,
            isShowLoading:Boolean,
            callback: CallBack
    ) {
        // levelId, startTime and endTime may be null and are put as given. Per the inline note,
        // sortFieldType 1 ranks by the count of such records and 2 by their share.
        val jsonObject = JSONObject().apply {
            put("levelId",levelId)
            put("timeType",timeType)
            put("sortFieldType",sortFieldType) //  1无档案编号记录数 2无档案编号记录占比
            put("sortType",sortType)
            put("startTime",startTime) //   时间截开始
            put("endTime",endTime) //  时间截结束
        }
        sendPost(
                "linenorecord/norecordlist",
                jsonObject,
                OnLineNoDocumentBean::class.java,
                isShowLoading,
                callback
        )
    }
}
