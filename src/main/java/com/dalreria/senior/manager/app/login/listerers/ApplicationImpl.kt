/*
 * Sets up app-wide services at startup and installs the handler that runs when a session token is
 * reported invalid. init first initialises the WeChat share manager and the preference utility
 * with the Application. It then casts the Application to BaseApplication to assign
 * tokenOutListener, so it must be called with a BaseApplication or the cast throws.
 */
package com.dalreria.senior.manager.app.login.listerers

import android.app.Application

import com.alibaba.android.arouter.launcher.ARouter
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.senior.manager.lib.base.application.BaseApplication
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager
import com.dalreria.senior.manager.lib.base.common.CommParam
import com.dalreria.senior.manager.lib.base.interfaces.BaseApplicationImpl
import com.dalreria.senior.manager.lib.base.interfaces.TokenOutListener

import org.prinolor.android.utils.PreferenceUtils
import org.prinolor.android.utils.RxActivityTool

class ApplicationImpl : BaseApplicationImpl {
    override fun init(application: Application) {
        WxShareManager.getInstance().init(application, "YOUR_WX_APP_ID")
        PreferenceUtils.getInstance(application, true)
        // a base code (session ended): what WxServiceImpl.exit() does, back to login
        (application as BaseApplication).tokenOutListener = TokenOutListener { context, _, _ ->
            UserManager.getInstance().logout()
            RxActivityTool.finishAllActivity()
            ARouter.getInstance().build(CommParam.LOGINPAHT).navigation(context)
        }
    }
}
