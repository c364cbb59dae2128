/*
 * Requests a camera's live path through CaseLiveCameraRepository and passes the outcome on. A
 * failure becomes an error state with code 1 and the exception's display message, posted to
 * loadState. A successful result is handed to postData unchanged.
 */
package com.dalreria.senior.manager.app.caselive.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.caselive.mvvm.repository.CaseLiveCameraRepository
import com.prinolor.app.lib.network.exception.ApiException

/**
 * 功能：视频监控
 */

class CaseLiveCameraViewModel(application: Application) :
    BaseViewModel<CaseLiveCameraRepository>(application) {
    fun getCameraPath(buildingProjectId: String, cameraId: String) {
        getMRepository().getCameraPath(buildingProjectId, cameraId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }
}
