/*
 * Loads detail statistics through two requestStatistics overloads, each forwarding its arguments
 * unchanged to the same-named repository call. Both overloads post their list to the single
 * dataListLiveData and report failures with error code 1. Observers therefore see only the latest
 * reply and can't tell which overload failed by code.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.UnSignedDetailsRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class UnSignedThirdViewModel(application: Application) : BaseViewModel<UnSignedDetailsRepository>(application) {
    var dataListLiveData: MutableLiveData<List<StatisticsBen.DataList>> = MutableLiveData()


    /**
     * Only level is non-null; every other filter may be null and goes to the repository untouched,
     * in the same order.
     */
    fun requestStatistics(timeType: Int?, sortFieldType: Int?, sortType: String?, level: Int, levelId: String?, agentType: String?, buildingProjectId: String?) {
       mRepository.requestStatistics(timeType, sortFieldType, sortType, level, levelId, agentType, buildingProjectId, object : CallBack {
                override fun onError(e: ApiException) {
                    getLoadState().postValue(getStateError(1, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    dataListLiveData?.postValue(result.result as List<StatisticsBen.DataList>)
                }
            })
    }


    /**
     * Passes just the sort field and direction; no time, level, agent or project filter is sent
     * from here.
     */
    fun requestStatistics(sortFieldType: Int?, sortType: String?) {
        mRepository.requestStatistics(sortFieldType, sortType, object : CallBack {
            override fun onError(e: ApiException) {
                getLoadState().postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                dataListLiveData?.postValue(result.result as List<StatisticsBen.DataList>)
            }
        })
    }

}
