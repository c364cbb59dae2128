/*
 * Holds two filter-bar requests. The first fetches the sort menu for a level and screen, and the
 * level it sends depends on the current merchant's role type. The second fetches the agents for a
 * building project.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SortMenuBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libfilter.bean.AgentGroupBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class YJCustomerSortRespository : BaseRepository() {
    /**
     * Returns whatever this sendPost overload returns. Unlike the other calls here, it passes no
     * progress flag.
     */
    @BehaviorClick(code = "qy-0305")
    fun fetchSortMenu(level: Int, screen: Int, callback: CallBack): String? {
        val jsonObject = JSONObject()
        // role type 5 sends the level one lower
        if (MyAppInit.getInstance().merchantBean.roleType == 5) {
            // For example, level 3 is sent as 2. Nothing clamps the value, so level 0 would go out
            // as -1.
            jsonObject["level"] = level - 1
        } else {
            jsonObject["level"] = level
        }
        jsonObject["screen"] = screen
        return sendPost("yuejiamore/sortmenu", jsonObject, SortMenuBean::class.java, callback)
    }

    /**
     * 筛选栏代理商
     */
    fun getagentbybuildingid(buildingProjectId: Long?, callBack: CallBack) {
        // Passes true for progress. A null buildingProjectId is still put into the body under its
        // key.
        val jsonObject = JSONObject()
        jsonObject["buildingProjectId"] = buildingProjectId
        sendPost("getagentbybuildingid", jsonObject, AgentGroupBean::class.java, true, callBack)
    }
}
