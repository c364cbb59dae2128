/*
 * Fetches one property information item by its id through InformationRepository. The raw result
 * goes to postData without parsing, and a failure posts a type 1 error with the exception's
 * display message to loadState.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.model

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.yjcloud.mvvm.repository.InformationRepository
import com.prinolor.app.lib.network.exception.ApiException

class InformationViewModel(application: Application) : BaseViewModel<InformationRepository>(application) {
    fun getPropertyInformationContent(infoId: String) {
        mRepository.getPropertyInformationContent(infoId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }
}
