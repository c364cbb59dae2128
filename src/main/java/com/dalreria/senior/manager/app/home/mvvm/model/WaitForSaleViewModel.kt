/*
 * Requests the wait-for-sale list from WaitForSaleRepository, forwarding the filter, sort and
 * progress flag unchanged. A result goes to postData, and a failure goes to the load state via
 * getStateError(1, message).
 */
package com.dalreria.senior.manager.app.home.mvvm.model

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.home.mvvm.repository.WaitForSaleRepository
import com.prinolor.app.lib.network.exception.ApiException

class WaitForSaleViewModel(application: Application)
    : BaseViewModel<WaitForSaleRepository>(application) {

    /**
     * 列表请求
     */
    fun requestData(productType: Int, timeType: Int, level: Int, levelId: String,
                    sortFieldType: Int, sortType: String,isShowProgress: Boolean) {
        // isShowProgress has no default here, unlike the list call in
        // SubscriptionNotSignedViewModel, so every caller must pass it.
        getMRepository().requestData(
            productType, timeType, level, levelId, sortFieldType,
            sortType,isShowProgress,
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
