/*
 * Requests the building projects for a set of companies, with companyIds sent as a single string.
 * It passes false as the progress flag and SwitchCompanyListBean as the result class, and the
 * result goes to the supplied callback.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SwitchCompanyListBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class SwitchCompanyRepository : BaseRepository() {

    fun loadHouseProject(companyIds: String, callback: CallBack) {
        val params = JSONObject()
        params["companyIds"] = companyIds
        sendPost("yuejiahome/getchannelbuildingprojectlist", params, SwitchCompanyListBean::class.java, false, callback)
    }
}
