/*
 * Builds the request for the account-activation report and posts it to
 * yuejialocale/accountactivationreport, asking for the reply as AccountActiveBean.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.AccountActiveBean

class ActiveAccountRepository : BaseRepository() {

    fun getList(
            companyId: String?,
            buildingProjectId: String,
            level: Int,
            levelId: String,
            sortFieldType: Int,
            sortType: String,
            isShowLoading: Boolean,
            callback: CallBack
    ) {
        // The key names must match the server's fields. companyId may be null and is put as given.
        // By the inline notes, level 1 with a building levelId, sortFieldType 2 and sortType
        // "desc" asks for buildings ranked by activation rate, highest first.
        val jsonObject = JSONObject().apply {
            put("companyId", companyId)                 //城市ID
            put("buildingProjectId", buildingProjectId) //楼盘ID
            put("sortFieldType", sortFieldType)         //排序字段  1 激活账号数 2 激活账号率 3 评级分数
            put("sortType", sortType)                   //排序类型 asc(升序) desc(降序))
            put("levelId", levelId)                     //层级id
            put("level", level)                         //层级  0公司  1楼盘  2四级架构
        }
        // isShowLoading goes to sendPost together with the callback that receives the result.
        sendPost(
                "yuejialocale/accountactivationreport",
                jsonObject,
                AccountActiveBean::class.java,
                isShowLoading,
                callback
        )
    }

}
