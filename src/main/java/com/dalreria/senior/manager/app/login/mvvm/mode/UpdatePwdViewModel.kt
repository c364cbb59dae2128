/*
 * Validates a password change locally and submits it through UpdatePwdRepository, reporting each
 * result through loadState.
 */
package com.dalreria.senior.manager.app.login.mvvm.mode

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.login.mvvm.repository.UpdatePwdRepository
import com.prinolor.app.lib.network.exception.ApiException

class UpdatePwdViewModel(application: Application) : BaseViewModel<UpdatePwdRepository>(application) {

    /**
     * Checks run in order and stop at the first failure: empty old (1), empty new (7), empty
     * repeat (3), mismatch (4), new equal to old (5), shorter than six characters (6). For
     * example, old "abc123" with new and repeat both "abc12" posts 6, because every earlier check
     * passes. Server failures post code 2, and success posts code -4 with the server message.
     */
    fun setUpdate(oldPwd: String, newPwd: String, rePwd: String) {
        if (0 == oldPwd.length) {
            loadState.postValue(getStateError(1, "请输入原始密码"))
        } else if (0 == newPwd.length) {
            loadState.postValue(getStateError(7, "请输入新密码"))
        } else if (0 == rePwd.length) {
            loadState.postValue(getStateError(3, "请重复新密码"))
        } else if (newPwd != rePwd) {
            loadState.postValue(getStateError(4, "两次密码不一致"))
        } else if (oldPwd == newPwd) {
            loadState.postValue(getStateError(5, "新旧密码相同"))
        } else if (newPwd.length < 6) {
            loadState.postValue(getStateError(6, "密码长度不能少于6位！"))
        } else {
            mRepository.setUpdate(oldPwd, newPwd, object : CallBack {
                override fun onError(e: ApiException) {
                    // This error carries the exception's message rather than its displayMessage.
                    loadState.postValue(getStateError(2, e.message))
                }

                override fun onNext(result: RxResult) {
                    loadState.postValue(getStateSuccess(-4, result.msg))
                }

            })
        }



    }


}
