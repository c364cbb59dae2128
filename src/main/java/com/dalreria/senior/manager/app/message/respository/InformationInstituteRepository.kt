/*
 * Builds request bodies for the polymsg list and detail calls and passes each to the inherited
 * sendPost, along with the bean class the reply is parsed into and the caller's CallBack.
 */
package com.dalreria.senior.manager.app.message.respository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.message.bean.InstituteListBean
import com.dalreria.senior.manager.app.message.bean.PolyMsgDetailBean

class InformationInstituteRepository : BaseRepository() {
    fun getNewsList(returnType: Int = 1,typeId: Int,pageIndex: Int,callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject["returnType"] = returnType
        // typeId is sent only when returnType is 2 and typeId is positive. For example, returnType
        // 2 with typeId 0 omits it, and so does returnType 1 with typeId 5.
        if (returnType == 2&&typeId > 0) {
            jsonObject.put("typeId", typeId)
        }
        jsonObject["pageIndex"] = pageIndex
        sendPost("polymsg/polymsglist", jsonObject, InstituteListBean::class.java, false, callBack)
    }

    fun polymsgdetail(infoId: String, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.put("infoId", infoId)
        sendPost("polymsg/polymsgdetail", jsonObject, PolyMsgDetailBean::class.java, false, callBack)
    }
}
