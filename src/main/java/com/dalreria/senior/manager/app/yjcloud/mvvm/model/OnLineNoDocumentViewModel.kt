/*
 * Requests data for a level, time type and time range through OnLineNoDocumentRepository, passing
 * the sort and loading options through unchanged. The raw result is forwarded to postData, and a
 * failure posts a type 1 error with the exception's display message to loadState.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.model

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.yjcloud.mvvm.repository.OnLineNoDocumentRepository
import com.prinolor.app.lib.network.exception.ApiException

class OnLineNoDocumentViewModel(application: Application) :
    BaseViewModel<OnLineNoDocumentRepository>(application) {

    /**
     * isShowLoading is false when omitted. All arguments reach the repository in the order they
     * are declared here.
     */
    fun getData(
        levelId: String?,
        timeType: Int,
        startTime: String?,
        endTime: String?,
        sortFieldType: Int,
        sortType: String,
        level: Int,
        isShowLoading: Boolean = false
    ) {
        mRepository.getData(
            levelId,
            timeType,
            startTime,
            endTime,
            sortFieldType,
            sortType,
            level,
            isShowLoading,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    postData(result)
                }

                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }
            }
        )
    }
}
