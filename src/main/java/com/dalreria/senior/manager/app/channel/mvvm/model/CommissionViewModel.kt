/*
 * Requests one page of commission records for a level, a time type and a start-to-end range,
 * sorted by the given field and direction. Success reaches postData unchanged, and failure posts
 * an error state tagged 1 with the exception's display message.
 */
package com.dalreria.senior.manager.app.channel.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.channel.mvvm.repository.CommissionRepository
import com.prinolor.app.lib.network.exception.ApiException

class CommissionViewModel(application: Application):BaseViewModel<CommissionRepository>(application) {
    fun getcommissionlist(
        levelId: String,
        level: Int,
        timeType: Int,
        startTime: String,
        endTime: String,
        pageIndex: Int,
        sortFieldType: Int,
        sortType: String,
        isShowProgress: Boolean
    ) {
        // sortFieldType is an Int here, whereas the other view models pass sort fields as strings;
        // arguments keep the order received.
        mRepository.getcommissionlist(levelId,level,timeType,startTime,endTime,pageIndex,sortFieldType,sortType,isShowProgress,object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }
}
