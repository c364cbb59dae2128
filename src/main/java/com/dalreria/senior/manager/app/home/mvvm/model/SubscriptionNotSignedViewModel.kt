/*
 * Loads subscribed-but-not-signed data from SubscriptionNotSignedRepository through one summary
 * call and one list call. Both pass their arguments straight through with a CallBack. That
 * CallBack hands results to postData and reports failures on the load state with getStateError(1,
 * message). As a result, the summary and the list share one output channel.
 */
package com.dalreria.senior.manager.app.home.mvvm.model

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.home.mvvm.repository.SubscriptionNotSignedRepository
import com.prinolor.app.lib.network.exception.ApiException

class SubscriptionNotSignedViewModel(application: Application) : BaseViewModel<SubscriptionNotSignedRepository>(application) {

    /**
     * 认购未签约
     */
    fun getSigned(companyId: String?, buildingProjectId: String?,
                   level: Int, levelId: String) {
        getMRepository().getSigned(
            companyId, buildingProjectId,
            level, levelId,
            object : CallBack {
                override fun onError(e: ApiException) {
                    getLoadState().postValue(getStateError(1, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }
            }
        )
    }

    /**
     * 认购未签约列表
     */
    fun getSignedList(timeType: Int,companyId: String?,
                  buildingProjectId: String?,
                  level: Int, levelId: String, agentId: String,
                  sortFieldType: Int, sortType: String,isShowProgress:Boolean=false) {
        // isShowProgress defaults to false. level, levelId, agentId and the sort pair are
        // forwarded unchanged, so the repository decides which values are valid.
        getMRepository().getSignedList(
            timeType,companyId, buildingProjectId,
            level, levelId, agentId,
            sortFieldType, sortType,isShowProgress,
            object : CallBack {
                override fun onError(e: ApiException) {
                    getLoadState().postValue(getStateError(1, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }
            }
        )
    }
}
