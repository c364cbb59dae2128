/*
 * Sends four chart requests for the sale-online screen to SaleOnLineRepository, each taking the
 * same FiltrateInfo filter. Each success goes to postData. Each ApiException becomes an error
 * state posted on loadState, tagged with a number that names the request: 1 for the e-book load, 2
 * for the heat map, 3 for the concern load and 4 for the intention price.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.yjcloud.mvvm.repository.SaleOnLineRepository
import com.prinolor.app.lib.network.exception.ApiException

/**
 *@describe 销售上线viewmodel
 */
class SaleOnLineViewModel(application: Application) : BaseViewModel<SaleOnLineRepository>(application) {
    /**
     * 热门楼盘
     */
    fun loadConcern(filtrateInfo: FiltrateInfo) {
        // The repository call gets an anonymous CallBack, so the result comes back through onNext
        // or onError rather than as a return value.
        mRepository.loadConcern(filtrateInfo, object : CallBack {
            override fun onError(exception: ApiException) {
                // Code 3 is used only here in this class, so an observer of loadState can trace it
                // back to loadConcern.
                loadState.postValue(getStateError(3, exception.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })

    }

    /**
     * 电子书热力图
     */
    fun loadHeatMap(filtrateInfo: FiltrateInfo) {
        mRepository.loadHeatMap(filtrateInfo, object : CallBack {
            override fun onError(exception: ApiException) {
                // Code 2 marks a heat map failure. The message comes from the exception's
                // displayMessage.
                loadState.postValue(getStateError(2, exception.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * 电子书上线
     */
    fun loadElectronBook(filtrateInfo: FiltrateInfo) {
        mRepository.loadElectronBook(filtrateInfo, object : CallBack {
            override fun onError(exception: ApiException) {
                // Code 1 marks an e-book failure.
                loadState.postValue(getStateError(1, exception.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * 意向价码
     */
    fun loadIntentionPrice(filtrateInfo: FiltrateInfo) {
        mRepository.loadIntentionPrice(filtrateInfo, object : CallBack {
            override fun onError(exception: ApiException) {
                // Code 4 marks an intention price failure.
                loadState.postValue(getStateError(4, exception.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
