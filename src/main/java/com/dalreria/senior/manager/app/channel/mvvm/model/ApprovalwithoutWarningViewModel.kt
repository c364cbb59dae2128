/*
 * Forwards a sorted, paged list request to its repository and relays the outcome. A successful
 * RxResult goes straight to postData, and a failure posts an error state tagged 1 that carries the
 * exception's display message.
 */
package com.dalreria.senior.manager.app.channel.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.channel.mvvm.repository.ApprovalwithoutWarningRepository
import com.prinolor.app.lib.network.exception.ApiException

class ApprovalwithoutWarningViewModel(application: Application) : BaseViewModel<ApprovalwithoutWarningRepository>(application) {
    fun getChannelorderauditcyclelist(
        sortFiledType: String,
        sortType: String,
        pageIndex: Int,
        companyId: String,
        level: Int,
        isShowProgress: Boolean
    ) {
        // Arguments reach the repository in the order they arrive, and the anonymous CallBack is
        // the only way results come back.
        mRepository.getChannelorderauditcyclelist(sortFiledType, sortType, pageIndex, companyId, level, isShowProgress,object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
