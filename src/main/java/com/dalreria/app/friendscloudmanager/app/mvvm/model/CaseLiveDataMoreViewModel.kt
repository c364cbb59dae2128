/*
 * Runs two requests for one building project and agent under a FiltrateInfo filter: getData and a
 * sorted getList. Both pass the full RxResult to the inherited postData. Failures go to loadState
 * with code 2 for getData and code 1 for getList.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import com.dalreria.app.friendscloudmanager.app.mvvm.repository.CaseLiveDataMoreRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.prinolor.app.lib.network.exception.ApiException

class CaseLiveDataMoreViewModel(application: Application) : BaseViewModel<CaseLiveDataMoreRepository>(application) {
    fun getData(buildingProjectId: String, agentId:Long, filtrateInfo: FiltrateInfo) {
        mRepository.getData(buildingProjectId,agentId, filtrateInfo, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * Arguments go to the repository in the same order, with sort, order and isShowLoading added
     * after the filter. The success path is identical to getData, so only the error code differs
     * between the two methods.
     */
    fun getList(buildingProjectId: String, agentId:Long, filtrateInfo: FiltrateInfo, sort: Int, order: String,isShowLoading:Boolean) {
        mRepository.getList(buildingProjectId,agentId, filtrateInfo, sort, order,isShowLoading, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

}
