/*
 * Sends a password change as one post carrying the old and the new password, with no result class
 * and the progress flag on. The outcome reaches the caller's callback.
 */
package com.dalreria.senior.manager.app.login.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.login.api.HttpPostService

class UpdatePwdRepository : BaseRepository() {
    fun setUpdate(oldPwd: String, newPwd: String, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.put("oldPwd", oldPwd)
        jsonObject.put("newPwd", newPwd)
        sendPost(HttpPostService.updatepwd, jsonObject, null, true, callBack)
    }
}
