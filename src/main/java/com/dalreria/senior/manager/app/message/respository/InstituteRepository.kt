/*
 * Sends three polymsg requests (list paging, article-type lookup and mark-read), each through the
 * inherited sendPost with a reply bean class and the caller's CallBack.
 */
package com.dalreria.senior.manager.app.message.respository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.message.bean.Infoarticletype
import com.dalreria.senior.manager.app.message.bean.InstituteListBean

class InstituteRepository : BaseRepository() {


    fun getPolyMsglist(returnType: Int,typeId: Int,pageIndex: Int,callBack: CallBack) {
        val jsonObject = getJsonObject()
        // returnType is always sent as 2. The argument only decides whether typeId is added:
        // returnType 3 with typeId 4 adds it, while returnType 1 leaves it out.
        jsonObject["returnType"] = 2
        if (returnType > 1&&typeId > 0) {
            jsonObject.put("typeId", typeId)
        }
        jsonObject["pageIndex"] = pageIndex
        sendPost("polymsg/polymsglist", jsonObject, InstituteListBean::class.java, false, callBack)
    }

    fun infoarticletype(callBack: CallBack) {
        sendPost("/polymsg/infoarticletype", null, Infoarticletype::class.java, false, callBack)
    }

    fun updatemarkread(moduleFlag: Int, callBack: CallBack?) {
        val jsonObject = getJsonObject()
        jsonObject.put("moduleFlag", moduleFlag)
        sendPost("polymsg/updatemarkread", jsonObject, String::class.java, true, callBack)
    }
}
