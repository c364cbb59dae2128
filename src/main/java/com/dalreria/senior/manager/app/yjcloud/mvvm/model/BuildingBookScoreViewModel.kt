/*
 * Runs two repository requests, a data fetch and a sorted list fetch, and maps both callbacks the
 * same way. Results go to postData and failures go to loadState as an error state. The error code
 * differs: getData posts 1 and getList posts 2. An observer of loadState can use that code to tell
 * which request failed.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.yjcloud.mvvm.repository.BuildingBookScoreRepository
import com.prinolor.app.lib.network.exception.ApiException

class BuildingBookScoreViewModel(application: Application) : BaseViewModel<BuildingBookScoreRepository>(application) {

    /**
     * Unlike getList, this request takes no loading flag, and the repository call gets no such
     * argument.
     */
    fun getData(companyId: String?, timeType: Int, level: Int) {
        mRepository.getData(companyId, timeType, level, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    fun getList(
        companyId: String?,
        timeType: Int,
        sortFieldType: Int,
        sortType: String,
        level: Int,
        isShowLoading: Boolean = false
    ) {
        mRepository.getList(
            companyId, timeType, sortFieldType, sortType, level, isShowLoading, object : CallBack {
                override fun onError(e: ApiException) {
                    // Code 2 marks the failure as coming from the list request rather than
                    // getData.
                    loadState.postValue(getStateError(2, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }

            })
    }
}
