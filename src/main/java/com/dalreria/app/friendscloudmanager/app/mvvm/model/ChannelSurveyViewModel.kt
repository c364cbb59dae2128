/*
 * Loads a channel survey detail for a time type and a set of company ids, and the house project
 * list for the same company ids, through ChannelSurveyRespository. Both successes go whole to the
 * inherited postData. Failures go to loadState with code 1 for the survey detail and code 2 for
 * the project list.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import com.dalreria.app.friendscloudmanager.app.mvvm.repository.ChannelSurveyRespository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class ChannelSurveyViewModel(application: Application) : BaseViewModel<ChannelSurveyRespository>(application) {


    /**
     * isShowProgress is only forwarded to the repository; this method does nothing else with it.
     */
    fun fetchChannelSurveyDetail(timeType: Int, companyIds: String, isShowProgress: Boolean) {
        mRepository.loadChannelSurveyDetail(timeType, companyIds, isShowProgress, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * 获取楼盘列表
     */
    fun fetchHouseProjectData(companyIds: String) {
        mRepository.loadHouseProject(companyIds, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
