/*
 * Passes a PlatformParam request to the repository and relays its outcome. A result goes to
 * postData, and an ApiException goes to loadState as an error state with code 1 and the
 * exception's display message.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.PlatformParam
import com.dalreria.senior.manager.app.yjcloud.mvvm.repository.CompanyUsageRepository
import com.prinolor.app.lib.network.exception.ApiException

class CompanyUsageViewModel(application: Application): BaseViewModel<CompanyUsageRepository>(application) {

    /**
     * isShowProgress has no default, so every caller must choose it explicitly.
     */
    fun requestListData(platformParam: PlatformParam, isShowProgress: Boolean) {
        mRepository.requestListData(platformParam, isShowProgress, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }
}
