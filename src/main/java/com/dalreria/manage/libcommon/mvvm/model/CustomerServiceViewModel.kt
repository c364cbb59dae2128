/*
 * Drives a customer-service screen by loading staff data, sending messages and uploading images
 * through CustomerServiceRepository. Each request reports failure on loadState with its own code:
 * 1 for loading, 2 for sending and 3 for uploading. Loaded data goes through postData, a sent
 * message becomes a success state, and an upload result is published on upLoadImage.
 */
package com.dalreria.manage.libcommon.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.repository.CustomerServiceRepository
import com.prinolor.app.lib.network.exception.ApiException

import org.prinolor.android.utils.RxFileTool

/**
 *description pose type Module =》 model 类
 */
class CustomerServiceViewModel(application: Application) :
    BaseViewModel<CustomerServiceRepository>(application) {

    fun requestData() {
        mRepository.requestData(object : CallBack {
            override fun onError(e: ApiException) {
                this@CustomerServiceViewModel.loadState.postValue(
                    getStateError(
                        1,
                        e.displayMessage
                    )
                )
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun sendMsg(msg: String, img: String?) {
        getMRepository().sendMsg(msg, img, object : CallBack {
            override fun onError(e: ApiException) {
                this@CustomerServiceViewModel.loadState.postValue(
                    getStateError(
                        2,
                        e.displayMessage
                    )
                )
            }

            // Success code 1 with the server message marks a sent message on loadState.
            override fun onNext(result: RxResult) {
                this@CustomerServiceViewModel.loadState.postValue(
                    getStateSuccess(1, result.msg)
                )
            }
        })
    }

    /**
     * postValue delivers the upload result to observers later, on the main thread.
     */
    var upLoadImage: MutableLiveData<String> = MutableLiveData()
    fun uploadImg(paths: MutableList<String>) {
        getMRepository().uploadImage(paths, object : CallBack {
            override fun onError(e: ApiException) {
                this@CustomerServiceViewModel.loadState.postValue(
                    getStateError(
                        3,
                        e.displayMessage
                    )
                )
            }

            override fun onNext(result: RxResult) {
                // The result is cast to String, so a result of any other type throws here and the
                // file deletion below is skipped.
                upLoadImage.postValue(result.result as String)
                // Empties the directory given by RxFileTool.getDcimPath() after the result is
                // posted.
                RxFileTool.delAllFile(RxFileTool.getDcimPath().path)
            }
        })
    }

}
