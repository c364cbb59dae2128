/*
 * Feeds the unsigned-subscription screen from GroupAndCityRoleUnSignedMainRepository through two
 * LiveData. Four list requests, the three contractReport overloads and contractComReport, post a
 * List of StatisticsBen.DataList into dataListLiveData. Two chart requests post an
 * UnsignedPieChartWrap into chartLiveData. Since requests share a LiveData, observers see
 * whichever response arrived last, regardless of which call began it. Failure codes for loadState:
 * 3 and 4 for the first two overloads, 1 for the filter and company calls, and 2 for both charts.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.UnsignedPieChartWrap
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.GroupAndCityRoleUnSignedMainRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.prinolor.app.lib.network.exception.ApiException

class GroupAndCityRoleUnSignedMainViewModel(application: Application):BaseViewModel<GroupAndCityRoleUnSignedMainRepository>(application) {
    var dataListLiveData = MutableLiveData<List<StatisticsBen.DataList>>()

    var chartLiveData = MutableLiveData<UnsignedPieChartWrap>()

    fun contractReport(tag: Any,s: String,isShowProgress: Boolean){
        mRepository.contractReport(tag, s, isShowProgress, object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // The cast checks only that the result is a List; the element type is not checked
                // here, so a wrong element fails only when an observer reads it.
                dataListLiveData?.postValue(result.result as List<StatisticsBen.DataList>)
            }

        })
    }

    /**
     * Posts the same way as the tag overload, but its failures carry code 4 instead of 3.
     */
    fun contractReport(
        timeType: String,
        isShowProgress: Boolean){
        mRepository.contractReport(timeType, isShowProgress, object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(4,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                dataListLiveData?.postValue(result.result as List<StatisticsBen.DataList>)
            }

        })
    }
    fun contractReport(filtrateInfo: FiltrateInfo,isShowProgress: Boolean){
        mRepository.contractReport(filtrateInfo, isShowProgress, object : CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                dataListLiveData?.postValue(result.result as List<StatisticsBen.DataList>)
            }

        })
    }
    // 认购未签约 -- 图表
    fun subscriptionUnsignedReport(
        regionId: Int?,
        cityCompanyId: String?,
        buildingProjectId: String?
    ){
        // regionId, cityCompanyId and buildingProjectId may each be null and are forwarded as
        // given.
        mRepository.subscriptionUnsignedReport(regionId , cityCompanyId , buildingProjectId,object : CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                chartLiveData?.postValue(result.result as UnsignedPieChartWrap)
            }

        })
    }

    // 认购未签约 -- 图表
    fun subscriptionComUnsignedReport(
        buildingProjectId: String?,
        levelId: String?,
        cityCompanyId: String?
    ){
        // Arguments go in the order buildingProjectId, levelId, cityCompanyId, unlike the sibling
        // chart request. Both post to chartLiveData with failure code 2.
        mRepository.subscriptionComUnsignedReport(buildingProjectId , levelId , cityCompanyId,object : CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                chartLiveData?.postValue(result.result as UnsignedPieChartWrap)
            }

        })
    }
    fun contractComReport(
        companyId:String?,
        levelId:String?,
        buildingProjectId:String?){
        // All three ids are nullable and forwarded unchanged. Success replaces whatever the
        // contractReport overloads last put in dataListLiveData.
        mRepository.contractComReport(companyId, levelId,buildingProjectId, object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                dataListLiveData?.postValue(result.result as List<StatisticsBen.DataList>)
            }

        })
    }


}
