/*
 * Requests the inventory trend report for one company and project at a given level, with the
 * loading flag fixed to false and the callback passed on as given.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.InventoryNewBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo

class InventoryNewRepository : BaseRepository() {

    fun loadInventory(filtrateInfo: FiltrateInfo, level: Int?, levelId: String?, callback: CallBack?) {
        val map = JSONObject()
        // The key companyId is filled from filtrateInfo.cityId; level and levelId may be null and
        // are put as given.
        map["companyId"] = filtrateInfo.cityId
        map["buildingProjectId"] = filtrateInfo.buildingProjectId
        map["level"] = level
        map["levelId"] = levelId
        sendPost("product/alltrendreport", map, InventoryNewBean::class.java, false, callback)
    }
}
