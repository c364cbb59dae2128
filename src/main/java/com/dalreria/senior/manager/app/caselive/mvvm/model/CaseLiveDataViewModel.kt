/*
 * Fetches the case scene detail for one building project, using the time filter in filtrateInfo,
 * through CaseLiveDataRepository. Failures are posted to loadState as an error state with code 1
 * and the exception's display message. Successful results are passed straight to postData.
 */
package com.dalreria.senior.manager.app.caselive.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.caselive.mvvm.repository.CaseLiveDataRepository
import com.prinolor.app.lib.network.exception.ApiException

class CaseLiveDataViewModel(application: Application) :
    BaseViewModel<CaseLiveDataRepository>(application) {

    fun getData(buildingProjectId: String, filtrateInfo: FiltrateInfo) {
        getMRepository().getData(buildingProjectId,filtrateInfo, object : CallBack {

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }
}
