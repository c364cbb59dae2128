/*
 * Exposes three list requests to views: each method forwards its arguments to the repository of
 * type T along with an anonymous CallBack. Successful results go to postData, and failures are
 * posted to the shared loadState as an error state carrying a numeric code and the exception's
 * display message. Subclasses choose the repository by narrowing T.
 */
package com.dalreria.manage.libcommon.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.repository.BaseMainRepository
import com.dalreria.senior.manager.lib.base.application.userinfo.CompanyList
import com.prinolor.app.lib.network.exception.ApiException

open class BaseMainViewModel<T : BaseMainRepository> (application: Application) : BaseViewModel<T>(application) {

    /**
     * On failure this posts code 101, the same code requestListData uses, so loadState observers
     * cannot tell these two failures apart by code.
     */
    fun fetchBuildingProjectListData(companyBean: CompanyList, isShowProgress: Boolean = true, ) {
        getMRepository().fetchProjectListData(companyBean, isShowProgress, object : CallBack {
            override fun onError(e: ApiException) {
                this@BaseMainViewModel.loadState.postValue(
                    getStateError(
                        101,
                        e.displayMessage
                    )
                )
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * Its failures use code 2, and it always shows progress because the repository's getCity
     * hard-codes that flag.
     */
    fun getCity() {
        getMRepository().getCity(object : CallBack {
            override fun onError(e: ApiException) {
                this@BaseMainViewModel.loadState.postValue(
                    getStateError(
                        2,
                        e.displayMessage
                    )
                )
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    fun requestListData(isShowProgress: Boolean = true, isLiveScreen: Int) {
        getMRepository().requestListData(isShowProgress, isLiveScreen, object : CallBack {
            override fun onError(e: ApiException) {
                this@BaseMainViewModel.loadState.postValue(
                    getStateError(
                        101,
                        e.displayMessage
                    )
                )
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
