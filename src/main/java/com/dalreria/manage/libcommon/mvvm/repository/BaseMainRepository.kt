/*
 * Builds JSON bodies for project and company-list requests and posts them with sendPost, which
 * reports back through the given CallBack. Two endpoints are used, and every body carries an
 * isLiveScreen value.
 */
package com.dalreria.manage.libcommon.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.BuildingProjectBen
import com.dalreria.senior.manager.lib.base.application.userinfo.CompanyList

open class BaseMainRepository : BaseRepository() {

    /**
     * 获取项目列表
     */
    fun fetchProjectListData(
        companyBean: CompanyList,
        isShowProgress: Boolean = true,
        callBack: CallBack
    ) {
        val jsonObject = this.jsonObject
        // A null companyId is sent as an empty string; companyName is left out for one specific
        // company name and sent for every other value.
        jsonObject.put("companyId", companyBean.companyId ?: "")
        if (companyBean.companyName != "保利置业") {
            jsonObject.put("companyName", companyBean.companyName)
        }
        jsonObject.put("isLiveScreen",1)
        sendPost(
            "getprojectbyplatformcompanyid",
            jsonObject,
            BuildingProjectBen::class.java,
            isShowProgress,
            callBack
        )
    }

    /**
     * 选择城市
     */
    fun getCity(callBack: CallBack) {
        val jsonObject = this.jsonObject
        // This uses the same endpoint as requestListData, so calling requestListData(true, 2,
        // callBack) builds the same request.
        jsonObject.put("isLiveScreen",2)
        sendPost(
            "getplatformcompanysbyrole",
            jsonObject,
            CompanyList::class.java,
            true,
            callBack
        )
    }


    /**
     * 获取列表数据
     */
    fun requestListData(isShowProgress: Boolean = true, isLiveScreen: Int, callBack: CallBack) {
        val jsonObject = this.jsonObject
        jsonObject.put("isLiveScreen",isLiveScreen)
        sendPost(
            "getplatformcompanysbyrole",
            jsonObject,
            CompanyList::class.java,
            isShowProgress,
            callBack
        )
    }
}
