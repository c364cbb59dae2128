/*
 * Loads the broker ranking list through YjBrokerRankingRepository and publishes the outcome
 * through the base view model's state: a failed call posts an error state carrying the exception's
 * display message to loadState, and a successful result is handed to postData.
 */
package com.dalreria.senior.manager.app.channel.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.channel.mvvm.repository.YjBrokerRankingRepository
import com.prinolor.app.lib.network.exception.ApiException

class YjBrokerRankingViewModel(application: Application) :
    BaseViewModel<YjBrokerRankingRepository>(application){

    fun fetchListData(companyId:String,sortType:String,filterBean: FiltrateInfo) {
        // The String? returned by the repository's fetchListData is dropped here, so results reach
        // this view model only through the CallBack.
        mRepository.fetchListData(companyId,sortType,filterBean, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
