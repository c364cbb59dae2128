/*
 * Posts the two role requests: fetching the operator's roles, parsed as RolesInfo, and changing to
 * a role by id. The progress flag is on for both.
 */
package com.dalreria.senior.manager.app.login.mvvm.repository

import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.login.api.HttpPostService
import com.dalreria.senior.manager.app.login.mvvm.eneitys.RolesInfo

class RoleSwitchRep : BaseRepository() {
    fun getoperatorroles(callBack: CallBack) {
        // No body is built; null is passed in place of the JSON object.
        sendPost(HttpPostService.getoperatorroles, null, RolesInfo::class.java, true, callBack)
    }

    fun changerole(roleId: Int, callBack: CallBack) {
        val jsonObject = getJsonObject()
        jsonObject.put("roleId", roleId)
        // The result class is null, so no response type is asked for and the callback just gets
        // success or failure.
        sendPost(HttpPostService.changerole, jsonObject, null, true, callBack)
    }
}
