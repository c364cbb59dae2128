/*
 * Builds the JSON body for either login, account and password or a WeChat authorization code. Both
 * are posted through the base repository with a MerchantBean result type and the progress flag on,
 * and the outcome reaches the caller's callback.
 */
package com.dalreria.senior.manager.app.login.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.login.api.HttpPostService
import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean

class LoginRepository : BaseRepository() {
    fun login(username: String, password: String, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.put("username", username)
        jsonObject.put("password", password)
        sendPost(HttpPostService.login, jsonObject, MerchantBean::class.java, true, callBack)
    }

    fun wxLogin(code: String, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.put("code", code)
        sendPost(HttpPostService.wxlogin, jsonObject, MerchantBean::class.java, true, callBack)
    }
}
