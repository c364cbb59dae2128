/*
 * Turns repository replies for the contract and subscription reports into LiveData: list results
 * land in dataListLiveData and pie-chart data lands in chartLiveData. Each public method forwards
 * its arguments unchanged to the matching repository call with an anonymous CallBack. In that
 * callback, onNext casts the payload and posts it, and onError posts a state built from an error
 * code and the exception's display message to the shared load state. The four list methods share
 * one LiveData, so when several are in flight the last reply to arrive is what observers see.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.UnsignedPieChartWrap
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.UnSignedMainRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.prinolor.app.lib.network.exception.ApiException

class UnSignedMainViewModel(application: Application) : BaseViewModel<UnSignedMainRepository>(application) {
    /**
     * Filled by contractComReport and all three contractReport overloads. Observers attach to this
     * instance, so it should stay the same object for the ViewModel's life.
     */
    var dataListLiveData: MutableLiveData<List<StatisticsBen.DataList>> = MutableLiveData()
    /**
     * Filled only by the two subscription report methods, each expecting an UnsignedPieChartWrap
     * payload.
     */
    var chartLiveData: MutableLiveData<UnsignedPieChartWrap> = MutableLiveData()

    /**
     * Errors use code 1, the same as the filter-based contractReport, so the two failures can't be
     * told apart by code.
     */
    fun contractComReport(companyId: String?, levelId: String?, buildingProjectId: String?) {
        mRepository.contractComReport(companyId, levelId, buildingProjectId, object : CallBack {
            override fun onError(e: ApiException) {
                getLoadState().postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                dataListLiveData?.postValue(result.result as List<StatisticsBen.DataList>)
            }
        })
    }

    fun contractReport(filtrateInfo: FiltrateInfo, b: Boolean) {
        mRepository.contractReport(filtrateInfo, b, object : CallBack {
            override fun onError(e: ApiException) {
                getLoadState().postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                dataListLiveData?.postValue(result.result as List<StatisticsBen.DataList>)
            }
        })
    }

    /**
     * Parameter order here is building, level, city company, unlike contractComReport; callers
     * must match it because the values are passed through as is.
     */
    fun subscriptionComUnsignedReport(buildingProjectId: String?, levelId: String?, cityCompanyId: String?) {
        mRepository.subscriptionComUnsignedReport(buildingProjectId, levelId, cityCompanyId, object : CallBack {
            override fun onError(e: ApiException) {
                getLoadState().postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                chartLiveData?.postValue(result.result as UnsignedPieChartWrap)
            }
        })
    }

    fun subscriptionUnsignedReport(regionId: Int?, cityCompanyId: String?, buildingProjectId: String?) {
        mRepository.subscriptionUnsignedReport(regionId, cityCompanyId, buildingProjectId, object : CallBack {
            override fun onError(e: ApiException) {
                getLoadState().postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                chartLiveData?.postValue(result.result as UnsignedPieChartWrap)
            }
        })
    }

    /**
     * Error code 3 here and code 4 in the last overload let observers tell these contractReport
     * failures from the filter-based one, which uses 1.
     */
    fun contractReport(tag: Any, s: String, b: Boolean) {
        mRepository.contractReport(tag, s, b, object : CallBack {
            override fun onError(e: ApiException) {
                getLoadState().postValue(getStateError(3, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                dataListLiveData?.postValue(result.result as List<StatisticsBen.DataList>)
            }
        })
    }

    fun contractReport(timeType: String, b: Boolean) {
        mRepository.contractReport(timeType, b, object : CallBack {
            override fun onError(e: ApiException) {
                getLoadState().postValue(getStateError(4, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                dataListLiveData?.postValue(result.result as List<StatisticsBen.DataList>)
            }
        })
    }
}
