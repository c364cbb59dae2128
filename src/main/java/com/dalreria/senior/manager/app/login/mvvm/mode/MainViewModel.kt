/*
 * Wraps MainActivityRepository calls for the main screen and relays their outcomes through the
 * base model's state and data posting.
 */
package com.dalreria.senior.manager.app.login.mvvm.mode

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.login.mvvm.repository.MainActivityRepository
import com.prinolor.app.lib.network.exception.ApiException

class MainViewModel(application: Application) : BaseViewModel<MainActivityRepository>(application) {

    /**
     * A successful news list reply is handed to postData unchanged, and failures post error code
     * 2. isShowProgress is passed straight through to the repository.
     */
    fun getNewslist(flag: String?, isShowProgress: Boolean) {
        mRepository.getNewslist(flag,isShowProgress,object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    /**
     * Saving the auto-play flag posts nothing on success. Only a failure surfaces, as error code
     * 1, so observers hear back from this call only when it fails.
     */
    fun saveAutoPlay(flag: Int) {
        mRepository.saveAutoPlay(flag,object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
            }

        })
    }


}
