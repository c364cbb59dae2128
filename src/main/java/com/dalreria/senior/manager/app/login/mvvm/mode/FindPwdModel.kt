/*
 * Validates password-recovery input and forwards it to FindPwdRepository, reporting every outcome
 * through loadState. sendCode requests a verification code for a phone number, and findPwd resets
 * the password using that code. Each failure posts an error state with its own numeric code, from
 * 1 to 9. Server replies post a success state: code 1 for a sent code and code 2 for a completed
 * reset. An observer therefore tells the steps apart by code alone.
 */
package com.dalreria.senior.manager.app.login.mvvm.mode

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.login.mvvm.repository.FindPwdRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.utils.RxDataTool

class FindPwdModel(application: Application) : BaseViewModel<FindPwdRepository>(application){
    fun sendCode(phone:String?){
        if (RxDataTool.isNullString(phone)){
            loadState.postValue(getStateError(1,"请输入手机号"))
        }else{
            // Server errors from this request become error code 2 with the exception's display
            // message.
            mRepository!!.sendCode(phone, object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(2, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    loadState.postValue(getStateSuccess(1,result.msg))
                }
            })
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: empty phone (3), empty code (4),
     * empty new password (5), phone format (6), mismatch with the confirmation (7), length under
     * six (9). Only after all of them pass is the request sent, and server errors then post code
     * 8. newsPwd is never checked for emptiness on its own; it is only compared.
     */
    fun findPwd(phone: String, code: String?, newPwd: String, newsPwd: String) {
        if (RxDataTool.isNullString(phone)) {
            loadState.postValue(getStateError(3, "请输入手机号"))
        } else if (RxDataTool.isNullString(code)) {
            loadState.postValue(getStateError(4, "请输入验证码"))
        } else if (RxDataTool.isNullString(newPwd)) {
            loadState.postValue(getStateError(5, "请输入新密码"))
        } else {
            // A phone passes only if it starts with "1" and has 11 characters after trimming. For
            // example, "13812345678" passes, while the 10-character "1381234567" posts code 6.
            if (phone.startsWith("1") && phone.trim().length==11) {
                if (newPwd == newsPwd) {
                    // Length is checked only after the two entries match. So "12345" typed twice
                    // posts code 9, while "12345" and "123456" posts code 7.
                    if (newPwd.length<6){
                        loadState.postValue(getStateError(9, "密码长度不能少于6位！"))
                        return
                    }
                    mRepository!!.findPwd(phone, code,  newPwd, object : CallBack {
                        override fun onError(e: ApiException) {
                            loadState.postValue(getStateError(8, e.displayMessage))
                        }
                        override fun onNext(result: RxResult) {
                            loadState.postValue(getStateSuccess(2, result.msg))
                        }
                    })
                } else {
                    loadState.postValue(getStateError(7, "两次输入的密码不一致"))
                }
            }else{
                loadState.postValue(getStateError(6, "请输入正确手机号"))
            }
        }
    }




}
