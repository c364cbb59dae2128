/*
 * Forwards one list request, with its company, project, level and sort arguments, to the
 * repository and turns the callback's outcome into view-model state. A successful RxResult is
 * handed to postData. An ApiException becomes an error state with code 1 and the exception's
 * display message, posted on loadState.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.yjcloud.mvvm.repository.ActiveAccountRepository
import com.prinolor.app.lib.network.exception.ApiException

class ActiveAccountViewModel(application: Application): BaseViewModel<ActiveAccountRepository>(application) {

    /**
     * isShowLoading defaults to false and is passed to the repository unchanged, so callers that
     * omit it get the repository's no-loading behaviour.
     */
    fun getList(
        companyId: String?,
        buildingProjectId: String,
        level: Int,
        levelId: String,
        sortFieldType: Int,
        sortType: String,
        isShowLoading: Boolean = false
    ) {
        mRepository.getList(companyId, buildingProjectId, level, levelId, sortFieldType, sortType, isShowLoading, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

        })
    }
}
