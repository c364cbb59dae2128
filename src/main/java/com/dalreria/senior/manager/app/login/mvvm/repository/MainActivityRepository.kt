/*
 * Posts two requests for the main screen: the news list filtered by a flag, parsed as
 * NewsListBean, and saving the auto-play setting, parsed as a plain String. Both report through
 * the caller's callback.
 */
package com.dalreria.senior.manager.app.login.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.NewsListBean
import com.dalreria.senior.manager.app.login.api.HttpPostService

class MainActivityRepository : BaseRepository() {
    fun getNewslist(flag: String?, isShowProgress: Boolean, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.put("flag", flag)
        // Unlike the other calls, the progress flag here comes from the caller rather than being
        // fixed to true.
        sendPost("notice/newslist", jsonObject, NewsListBean::class.java, isShowProgress, callBack)
    }

    fun saveAutoPlay(autoFlag: Int, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.put("autoFlag", autoFlag)
        sendPost(HttpPostService.saveautoplay, jsonObject, String::class.java, true, callBack)
    }
}
