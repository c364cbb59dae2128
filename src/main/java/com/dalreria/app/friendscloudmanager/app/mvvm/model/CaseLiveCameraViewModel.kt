/*
 * Requests the path of one camera in a building project and hands the whole successful RxResult to
 * the inherited postData. Failures go to loadState with code 1. The class keeps no LiveData of its
 * own, so results leave only through those inherited outlets.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import com.dalreria.app.friendscloudmanager.app.mvvm.repository.CaseLiveCameraRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class CaseLiveCameraViewModel(application: Application) : BaseViewModel<CaseLiveCameraRepository>(application) {

    fun getCameraPath(buildingProjectId: String, cameraId: String) {
        mRepository.getCameraPath(buildingProjectId, cameraId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

}
