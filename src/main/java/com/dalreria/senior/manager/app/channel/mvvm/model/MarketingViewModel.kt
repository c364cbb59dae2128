/*
 * Serves two marketing list requests through one repository, each wired to the same callback
 * shape. Success passes the RxResult unchanged to postData, and failure posts an error state
 * tagged 1. Because both requests share that tag, an error observer cannot tell from the tag alone
 * which list failed.
 */
package com.dalreria.senior.manager.app.channel.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.channel.mvvm.repository.MarketingRepository
import com.prinolor.app.lib.network.exception.ApiException

class MarketingViewModel(application: Application) : BaseViewModel<MarketingRepository>(application) {
    fun getfullmarketinglist(
        sort: String,
        order: String,
        pageIndex: Int,
        timeType: Int,
        startTime: String,
        endTime: String,
        companyId: String?,
        isShowProgress: Boolean,
        level: Int
    ) {
        // For the repository, level moves ahead of isShowProgress, unlike this method's parameter
        // order; companyId may be null.
        mRepository.getfullmarketinglist(sort, order, pageIndex, timeType, startTime, endTime, companyId, level, isShowProgress,object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun getChannelfullmarketingMorelist(
        timeType: Int,
        sortFiledType: String,
        sortType: String,
        isShowProgress: Boolean
    ) {
        // This request carries no company, page or level; only the time type and sort settings go
        // to the repository.
        mRepository.getchannelfullmarketingmorelist(timeType, sortFiledType, sortType, isShowProgress,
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
