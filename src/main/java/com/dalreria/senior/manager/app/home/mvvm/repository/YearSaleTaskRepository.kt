/*
 * Posts the yearly sales-task detail request for one company, sorted by sortType.
 */
package com.dalreria.senior.manager.app.home.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.home.mvvm.bean.YearSaleTaskBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class YearSaleTaskRepository: BaseRepository() {
    @BehaviorClick(code = "qy-0038")
    fun requestData(companyId:String, sortType:String, callBack: CallBack):String?{
        val jsonObject= jsonObject
        jsonObject["companyId"] = companyId
        jsonObject["sortType"] = sortType
        // isDev is always sent as 1, and callers cannot change it.
        jsonObject["isDev"] = 1
        return sendPost("home/yeartaskdetailed", jsonObject, YearSaleTaskBean::class.java, callBack)
    }
}
