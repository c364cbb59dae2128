/*
 * Sends requests for the notice and daily endpoints, plus two settings posts. Each method fills a
 * fresh JSON object from getJsonObject and hands it to sendPost with the reply class. Paging and
 * filter state is not kept here; callers pass it in on every call.
 */
package com.dalreria.senior.manager.app.message.respository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.DailyDetailBean
import com.dalreria.manage.libcommon.mvvm.bean.NewsListBean
import com.dalreria.senior.manager.app.message.bean.CaseCourtDailyBean

class NewsRepository : BaseRepository() {
    fun getNewslist(flag: String?, isShowProgress: Boolean, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.put("flag", flag)
        // isShowProgress fills the same argument slot that the other methods fix to true or false.
        sendPost("notice/newslist", jsonObject, NewsListBean::class.java, isShowProgress, callBack)
    }



    fun getDailylist(pageIndex: Int, type: String?, callBack: CallBack) {
        val jsonObject = getJsonObject()
        // pageIndex is sent unchanged. CaseCourtDailyFragment keeps the count itself, starting at
        // 1.
        jsonObject.put("pageIndex", pageIndex)
        jsonObject.put("type", type)
        sendPost("daily/getdailylist", jsonObject, CaseCourtDailyBean::class.java, false, callBack)
    }

    fun getDailydetail(infoId: String?, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.put("infoId", infoId)
        sendPost("daily/getdailydetail", jsonObject, DailyDetailBean::class.java, false, callBack)
    }

    fun saveAutoPlay(autoFlag: Int, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.put("autoFlag", autoFlag)
        sendPost("saveautoplay", jsonObject, String::class.java, true, callBack)
    }

    fun addrule(id: String?,flag: Int, callBack: CallBack) {
        val jsonObject = getJsonObject()
        // The id parameter is sent under the key typeId, not id.
        jsonObject.put("typeId", id)
        jsonObject.put("flag", flag)
        sendPost("addrule", jsonObject, String::class.java, true, callBack)
    }

}
