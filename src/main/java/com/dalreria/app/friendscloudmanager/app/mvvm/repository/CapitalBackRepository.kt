/*
 * Requests two collection lists through the inherited sendPost, both with the flag set to false.
 * One is a company list sorted by sortType and filtered by companyName, and the other is a paged
 * building list filtered by companyName.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.common.JConstant
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CapitalBackItemBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.EstateItemBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class CapitalBackRepository : BaseRepository() {
    fun getList(sortType: String, companyName: String, callBack: CallBack) {
        val obj = JSONObject()
        obj["sortType"] = sortType
        obj["companyName"] = companyName
        sendPost("product/moneycollectingcompanylist", obj, CapitalBackItemBean::class.java, false, callBack)
    }

    fun getListEstate(companyName: String, pageIndex: Int, callBack: CallBack) {
        val obj = JSONObject()
        obj["companyName"] = companyName
        obj["pageIndex"] = pageIndex
        // The page size is fixed to JConstant.MIN_PAGE_ROWS and only pageIndex varies, so getting
        // more rows means calling again with another pageIndex.
        obj["pageRows"] = JConstant.MIN_PAGE_ROWS
        sendPost("product/moneycollectingbuildinglist", obj, EstateItemBean::class.java, false, callBack)
    }
}
