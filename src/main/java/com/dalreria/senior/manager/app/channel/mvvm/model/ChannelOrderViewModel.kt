/*
 * Requests one page of an order-duration list, filtered by channel type and sorted by the given
 * field and direction, then relays the result. Success goes unchanged to postData, and failure
 * posts an error state tagged 1 with the exception's display message.
 */
package com.dalreria.senior.manager.app.channel.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.model.BaseMainViewModel
import com.dalreria.senior.manager.app.channel.mvvm.repository.ChannelOrderRepository
import com.prinolor.app.lib.network.exception.ApiException

class ChannelOrderViewModel(application: Application) : BaseMainViewModel<ChannelOrderRepository>(application) {
    fun getorderdurationlist(
        companyId: String?,
        type: Int,
        channelType: String,
        sortFieldType: String,
        sortType: String,
        pageIndex: Int
    ) {
        // All six arguments pass through in the order received; companyId may be null and is not
        // checked here.
        mRepository.getorderdurationlist(
            companyId,
            type,
            channelType,
            sortFieldType,
            sortType,
            pageIndex,
            object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }
            })
    }
}
