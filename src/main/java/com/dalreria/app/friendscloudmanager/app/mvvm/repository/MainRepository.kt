/*
 * Sends a bind request carrying a code and hands the reply to the caller's callback, with the
 * loading flag set to true.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean
import org.prinolor.android.utils.RxDataTool

class MainRepository : BaseRepository() {

    fun wxBind(code: String?, callBack: CallBack) {
        getJsonObject().apply {
            put("code", code)
            // When RxDataTool.isNullString(code) is true, null is passed as the result class, so
            // no MerchantBean type is requested.
            sendPost("wxbind", this, if (RxDataTool.isNullString(code)) null else MerchantBean::class.java, true, callBack)
        }
    }
}
