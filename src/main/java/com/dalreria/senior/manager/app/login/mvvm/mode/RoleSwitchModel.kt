/*
 * Loads the operator's roles and switches the active role through RoleSwitchRep, publishing
 * results via the base model's state.
 */
package com.dalreria.senior.manager.app.login.mvvm.mode

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.login.mvvm.repository.RoleSwitchRep
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager
import com.prinolor.app.lib.network.exception.ApiException

class RoleSwitchModel(application:Application) : BaseViewModel<RoleSwitchRep>(application){

    /**
     *切换角色
     */
    fun changerole(roleId: Int, name: String) {
        // The local role in UserManager is updated only after the server accepts the change. A
        // failed request leaves it untouched and posts error code 2.
        mRepository.changerole(roleId,object :CallBack{
            override fun onError(p0: ApiException) {
                 loadState.postValue(getStateError(2,p0.displayMessage))
            }
            override fun onNext(p0: RxResult) {
                UserManager.getInstance().setRoleType(roleId,name)
                // The success state carries the chosen roleId as its code and the role name as its
                // message, so an observer reads the new role from the state itself.
                loadState.postValue(getStateSuccess(roleId,name))
            }
        })
    }

    /**
     * 获取角色列表
     */
    fun getoperatorroles() {
        mRepository.getoperatorroles(object :CallBack{
            override fun onError(p0: ApiException) {
                 loadState.postValue(getStateError(1,p0.displayMessage))

            }

            override fun onNext(p0: RxResult) {
                 // The role list reply goes to postData unchanged, and a failure posts error code
                 // 1.
                 postData(p0)
            }

        })
    }

}
