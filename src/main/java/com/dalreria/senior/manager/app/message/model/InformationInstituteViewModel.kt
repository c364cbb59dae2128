/*
 * Wraps repository calls for a paged news list and a message detail, turning each callback into
 * LiveData updates: a success goes to postData and a failure posts an error state on loadState.
 * The integer given to getStateError (1 for the list, 3 for the detail) tells observers which
 * request failed.
 */
package com.dalreria.senior.manager.app.message.model

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.message.respository.InformationInstituteRepository
import com.prinolor.app.lib.network.exception.ApiException

class InformationInstituteViewModel(application: Application) : BaseViewModel<InformationInstituteRepository>(application) {

    fun getNewsList(pageIndex:Int) {
        // The return type 1 and type id 0 are fixed here; callers supply only the page index.
        mRepository.getNewsList(returnType = 1, typeId = 0, pageIndex,
            object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }
                override fun onNext(result: RxResult) {
                    postData(result)
                }
            })
    }

    /**
     * infoId is forwarded unchanged, and the detail reply reaches postData exactly like the list
     * reply, so both requests share one success outlet.
     */
    fun polymsgdetail(infoId:String){
        mRepository.polymsgdetail(infoId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })

    }

}
