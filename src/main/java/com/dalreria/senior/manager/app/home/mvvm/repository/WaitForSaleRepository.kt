/*
 * Posts the filtered, sorted waiting-for-sale list request with WaitForSaleListBean as the result
 * type.
 */
package com.dalreria.senior.manager.app.home.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.home.mvvm.bean.WaitForSaleListBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class WaitForSaleRepository: BaseRepository() {
    @BehaviorClick(code = "qy-0072")
    fun requestData(productType:Int, timeType:Int, level:Int, levelId:String, sortFieldType: Int, sortType: String, isShowProgress: Boolean, callBack: CallBack):String?{
        val jsonObject= jsonObject
        // A productType of 0 or less is sent as null, following
        // ManagementRepository.getWaitforsale; for example 0 becomes null and 3 stays 3.
        jsonObject["productType"] = if (productType > 0) productType else null
        jsonObject["timeType"] = timeType
        jsonObject["level"] = level
        jsonObject["levelId"] = levelId
        jsonObject["sortFieldType"] = sortFieldType
        jsonObject["sortType"] = sortType
        return sendPost("home/waitforsalelist", jsonObject, WaitForSaleListBean::class.java, isShowProgress, callBack)
    }
}
