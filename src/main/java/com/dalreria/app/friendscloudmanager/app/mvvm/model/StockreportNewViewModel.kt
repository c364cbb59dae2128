/*
 * Sends two stock-report requests through StockreportNewRespository and passes each reply to the
 * inherited postData, so both results leave through the same path. Failures post code 1 to
 * loadState.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import com.dalreria.app.friendscloudmanager.app.mvvm.repository.StockreportNewRespository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.prinolor.app.lib.network.exception.ApiException

class StockreportNewViewModel(application: Application) : BaseViewModel<StockreportNewRespository>(application) {
    fun loadSuccess(isShowProgress: Boolean, filtrateInfo: FiltrateInfo?, level: Int?, levelId: String?, sortFieldType: Int?, sortType: String?) {
        // filtrateInfo is nullable in the signature but forced with !!, so a null value throws
        // NullPointerException here before any request is made.
        mRepository.loadSuccess(isShowProgress, filtrateInfo!!, level, levelId, sortFieldType, sortType, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    fun loadTrendreport(isShowProgress: Boolean, filtrateInfo: FiltrateInfo, sortFieldType: Int?, sortType: String?, level: Int?) {
        // Unlike loadSuccess, this takes no levelId and requires the caller to supply a non-null
        // filtrateInfo.
        mRepository.loadTrendreport(isShowProgress, filtrateInfo, sortFieldType, sortType, level, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }
}
