/*
 * Fetches one property information article by infoId from
 * marketing/businessscale/getPropertyInformationContent and decodes it as InformationBean.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.InformationBean

class InformationRepository : BaseRepository() {

    fun getPropertyInformationContent(infoId:String,callBack: CallBack){
        // The request holds only infoId, added to the object that getJsonObject() supplies.
        val jsonObject: JSONObject = getJsonObject().apply {
            put("infoId", infoId)
        }
        sendPost("marketing/businessscale/getPropertyInformationContent",jsonObject,InformationBean::class.java,callBack)
    }
}
