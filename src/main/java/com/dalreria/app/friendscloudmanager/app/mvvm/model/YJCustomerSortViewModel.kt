/*
 * Requests the sort menu and the agents for a building project, passing each raw RxResult to
 * postData. Both replies go through the same postData call, while errors differ by code: 1 for the
 * menu and 2 for the agent list.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import com.dalreria.app.friendscloudmanager.app.mvvm.repository.YJCustomerSortRespository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class YJCustomerSortViewModel(application: Application) : BaseViewModel<YJCustomerSortRespository>(application) {

    /**
     * level and screen go straight to the repository's fetchSortMenu; nothing is checked here.
     */
    fun fetchSortMenuListData(level: Int, screen: Int) {
        mRepository.fetchSortMenu(level, screen, object : CallBack {
            override fun onError(e: ApiException) {
                getLoadState().postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * A null id is not filtered out here but is forwarded to the repository as is.
     */
    fun getagentbybuildingid(buildingProjectId: Long?) {
        mRepository.getagentbybuildingid(buildingProjectId, object : CallBack {
            override fun onError(e: ApiException) {
                getLoadState().postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

}
