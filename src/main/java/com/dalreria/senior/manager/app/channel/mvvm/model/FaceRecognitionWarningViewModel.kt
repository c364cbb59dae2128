/*
 * Requests one page of face-recognition warnings for a company and level, filtered by moduleFlag
 * and sorted by the given field and direction. A successful RxResult goes unchanged to postData,
 * and a failure posts an error state tagged 1 with the exception's display message.
 */
package com.dalreria.senior.manager.app.channel.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.channel.mvvm.repository.FaceRecognitionWarningRepository
import com.prinolor.app.lib.network.exception.ApiException

class FaceRecognitionWarningViewModel(application: Application) : BaseViewModel<FaceRecognitionWarningRepository>(application) {
    fun getFacewarninglist(
        sortFiledType: String,
        sortType: String,
        pageIndex: Int,
        moduleFlag: Int,
        companyId: String,
        level: Int,
        isShowProgress: Boolean
    ) {
        // Arguments reach the repository in the same order as this method's parameters.
        mRepository.getFacewarninglist(sortFiledType, sortType, pageIndex, moduleFlag, companyId, level, isShowProgress,object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
