/*
 * Fetches one work order's details by id and hands the raw RxResult to the base class's postData
 * without unpacking it.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import com.dalreria.app.friendscloudmanager.app.mvvm.repository.WorkOrderRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

/**
 * @Description 工单
 */

class WorkOrderViewModel(application: Application) : BaseViewModel<WorkOrderRepository>(application) {

    fun getDetail(workId: String) {
        mRepository.getDetail(workId, object : CallBack {
            // Failures post error code 1 with the exception's display message to the load state;
            // this is the only error path here.
            override fun onError(e: ApiException) {
                getLoadState().postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

}
