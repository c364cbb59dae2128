/*
 * Adds a mark-read request to BaseMainRepository that posts moduleFlag and expects a String reply.
 * callBack is nullable here.
 */
package com.dalreria.senior.manager.app.message.respository

import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.repository.BaseMainRepository

open class MessageRepository : BaseMainRepository() {
    fun updatemarkread(moduleFlag: Int, callBack: CallBack?) {
        val jsonObject = getJsonObject()
        jsonObject.put("moduleFlag", moduleFlag)
        sendPost("polymsg/updatemarkread", jsonObject, String::class.java, true, callBack)
    }
}
