/*
 * Requests data for one building project, filtered by a FiltrateInfo, through
 * CaseLiveDataRepository. A success is passed whole to the inherited postData, and a failure is
 * posted to loadState with code 1 and the exception's display message. The class holds no state of
 * its own.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import com.dalreria.app.friendscloudmanager.app.mvvm.repository.CaseLiveDataRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.prinolor.app.lib.network.exception.ApiException

class CaseLiveDataViewModel(application: Application) : BaseViewModel<CaseLiveDataRepository>(application) {

    fun getData(buildingProjectId: String, filtrateInfo: FiltrateInfo) {
        mRepository.getData(buildingProjectId, filtrateInfo, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

}
