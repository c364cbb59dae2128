/*
 * Fetches the product-task company list sorted by sortType and filtered by companyName, reusing
 * CapitalBackItemBean as the result class and always passing the flag false.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CapitalBackItemBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class FinishProductRepository : BaseRepository() {
    fun getList(sortType: String, companyName: String, callBack: CallBack) {
        val obj = JSONObject()
        obj["sortType"] = sortType
        obj["companyName"] = companyName
        sendPost("product/producttaskcompanylist", obj, CapitalBackItemBean::class.java, false, callBack)
    }

}
