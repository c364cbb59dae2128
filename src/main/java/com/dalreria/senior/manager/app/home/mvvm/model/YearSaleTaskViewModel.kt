/*
 * Requests the yearly sales task list for one company, with a sort order, from
 * YearSaleTaskRepository. A result goes to postData, and a failure posts getStateError(1, message)
 * to the load state.
 */
package com.dalreria.senior.manager.app.home.mvvm.model

import android.app.Application
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.home.mvvm.repository.YearSaleTaskRepository
import com.prinolor.app.lib.network.exception.ApiException

class YearSaleTaskViewModel(application: Application)
    : BaseViewModel<YearSaleTaskRepository>(application) {

    /**
     * 列表请求
     */
    fun requestData(companyId: String, sortType: String) {
        // companyId is non-null here, unlike the company parameters in the other view models, so
        // callers must resolve it before calling.
        getMRepository().requestData(
            companyId, sortType,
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
