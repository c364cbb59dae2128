/*
 * Loads the customer sort menu and the agents of one building through YJCustomerSortRespository.
 * Each result goes to postData. Each failure is posted on loadState with code 1 for the menu and
 * code 2 for the agent lookup.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.yjcloud.mvvm.repository.YJCustomerSortRespository
import com.prinolor.app.lib.network.exception.ApiException

class YJCustomerSortViewModel(application: Application) : BaseViewModel<YJCustomerSortRespository>(application) {

    fun fetchSortMenuListData(level: Int, screen: Int) {
        // level and screen pass unchanged to the repository's fetchSortMenu.
        mRepository.fetchSortMenu(level, screen, object : CallBack {
            override fun onError(exception: ApiException) {
                loadState.postValue(getStateError(1, exception.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun getagentbybuildingid(buildingProjectId: Long?){
        // A null buildingProjectId is forwarded as is. No check is made on it in this class.
        mRepository.getagentbybuildingid(buildingProjectId, object : CallBack {
            override fun onError(exception: ApiException) {
                loadState.postValue(getStateError(2, exception.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
