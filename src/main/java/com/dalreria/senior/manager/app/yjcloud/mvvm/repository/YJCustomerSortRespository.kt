/*
 * Sends POST requests for a sort menu and for agents tied to a building project through
 * BaseRepository.sendPost, handing each response to the caller's CallBack.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.SortMenuBean
import com.dalreria.manage.libfilter.bean.AgentGroupBean

class YJCustomerSortRespository : BaseRepository() {

    /**
     * 根据类型和等级得到排序菜单
     */
    fun fetchSortMenu(level: Int, screen: Int, callback: CallBack) {
        val params = JSONObject()
        params["level"] = level
        // screen is sent one higher than given, so screen 0 goes out as 1.
        params["screen"] = screen + 1
        sendPost("yuejialocale/sortmenu", params, SortMenuBean::class.java, callback)
    }

    fun getagentbybuildingid(buildingProjectId: Long?, callBack: CallBack) {
        val params = JSONObject()

        // A null buildingProjectId is put into the body as is.
        params.put("buildingProjectId", buildingProjectId)

        // Passes true for the Boolean argument, unlike fetchSortMenu's four-argument call; the
        // response is parsed as AgentGroupBean.
        sendPost("getagentlistbybuildingid", params, AgentGroupBean::class.java, true, callBack)
    }
}
