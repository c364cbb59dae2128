/*
 * Serves the institute message screens: it requests a paged message list, the article column types
 * and a mark-read call through InstituteRepository. The list and column-type requests both pass
 * successes to postData and report failures with error code 1, so that code alone does not show
 * which of the two failed.
 */
package com.dalreria.senior.manager.app.message.model

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.message.respository.InstituteRepository
import com.prinolor.app.lib.network.exception.ApiException

class InstituteViewModel(application: Application) :
    BaseViewModel<InstituteRepository>(application) {

    /**
     * All three arguments pass straight to the repository with no defaults or checks.
     */
    fun getPolyMsglist(returnType:Int,typeId:Int,pageIndex:Int){
        mRepository.getPolyMsglist(
            returnType, typeId, pageIndex,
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
     * 获取文章栏目类型
     */
    fun infoarticletype(){
        mRepository.infoarticletype(object :CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * Always marks module 2 as read. Unlike the loaders, it posts a success state that carries the
     * server message instead of data, and failures use code 4.
     */
    fun updatemarkread(){
        mRepository.updatemarkread(2,object :CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(4, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(1, result.msg))
            }
        })
    }
}
