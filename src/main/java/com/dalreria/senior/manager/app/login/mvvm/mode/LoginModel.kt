/*
 * Validates login credentials, sends them through LoginRepository and turns the reply into stored
 * user state. The model passes itself as the callback for both password and WeChat login, so
 * onNext and onError handle both paths the same way. A success saves the returned MerchantBean,
 * registers the user's role and operator id with BehaviorManager, and posts success code 1. Any
 * failure posts error code 3.
 */
package com.dalreria.senior.manager.app.login.mvvm.mode

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.senior.manager.app.login.mvvm.repository.LoginRepository
import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager
import com.prinolor.android.lib.behavior.BehaviorManager
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.utils.RxDataTool

class LoginModel(application:Application) : BaseViewModel<LoginRepository>(application){


    fun login(username: String, password: String) {
        if (RxDataTool.isNullString(username)){
            loadState.postValue(getStateError(1,"请输入用户名"))
        }else if (RxDataTool.isNullString(password)){
            loadState.postValue(getStateError(2,"请输入密码"))
        }else{
            // The account name is saved before the request is sent, so it is stored even if the
            // login then fails.
            UserManager.getInstance().saveAccount(username)
            mRepository.login(username,password,this)
        }
    }

    override fun onNext(result: RxResult) {
        UserManager.getInstance().saveUser(result.result as MerchantBean)
        BehaviorManager.setRoole(UserManager.getInstance().userInfo.roleType.toString(),UserManager.getInstance().userInfo.operatorId)
        loadState.postValue(getStateSuccess(1,result.msg))
    }

    override fun onError(e: ApiException) {
        loadState.postValue(getStateError(3,e.displayMessage))
    }

    fun wxLogin(code:String){
        mRepository.wxLogin(code,this)
    }

}
