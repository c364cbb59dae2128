package com.dalreria.senior.manager.app.login.listerers

import android.app.Application

import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.senior.manager.lib.base.interfaces.BaseApplicationImpl

import org.prinolor.android.utils.PreferenceUtils

class ApplicationImpl : BaseApplicationImpl {
    override fun init(application: Application) {
        // The app id passed here is a placeholder literal and must be replaced with the real value
        // before sharing can work.
        WxShareManager.getInstance().init(application, "YOUR_WX_APP_ID")
        PreferenceUtils.getInstance(application, true)
    }
}
