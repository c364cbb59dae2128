/*
 * Sends customer-service requests: requestData fetches staff data without passing a progress flag,
 * and sendMsg posts a message with an optional image reference. Both parse replies as
 * CustomerServiceBean.
 */
package com.dalreria.manage.libcommon.mvvm.repository

import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.CustomerServiceBean
import com.dalreria.senior.manager.lib.base.mvvm.BaseUploadRepository
import com.prinolor.android.lib.behavior.aop.BehaviorClick

/**
 *description pose type Module =》 Repository类
 */
class CustomerServiceRepository : BaseUploadRepository() {
    fun requestData(callBack: CallBack) {
        sendPost(
            "getservicestaff",
            jsonObject,
            CustomerServiceBean::class.java,
            callBack
        )
    }

    @BehaviorClick(
        code = "qy-0021"
    )
    /**
     * Returns whatever sendPost returns; CustomerServiceViewModel ignores this value and relies on
     * the callback alone.
     */
    fun sendMsg(msg: String, img: String?, callBack: CallBack): String? {
        val jsonObject = this.jsonObject
        jsonObject.put("msg", msg)
        jsonObject.put("img", img)
        return sendPost(
            "sendmessage",
            jsonObject,
            CustomerServiceBean::class.java,
            true,
            callBack
        )

    }

}
