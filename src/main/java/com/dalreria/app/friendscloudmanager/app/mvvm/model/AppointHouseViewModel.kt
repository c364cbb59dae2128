/*
 * Fetches a paged member list and a member report for a region, a city company and a set of
 * building projects over a time range. Each result is published to its own MutableLiveData, which
 * always exists. Failures go to the inherited loadState tagged CITY_MEMBER_LIST or
 * CITY_MEMBER_INDICATOR, so the two requests can be told apart by code.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.MemBerListBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.MemberReportBean
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.AppointHouseRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class AppointHouseViewModel(application: Application) : BaseViewModel<AppointHouseRepository>(application) {

    var dataLiveData: MutableLiveData<MemberReportBean> = MutableLiveData()
    var memBerListBeanLiveData: MutableLiveData<List<MemBerListBean>> = MutableLiveData()

    companion object {
        const val CITY_MEMBER_INDICATOR: Int = 0x0001
        const val CITY_MEMBER_LIST: Int = 0x0002
    }

    /**
     * Passes every filter and paging argument straight to the repository in the same order, and
     * isShowPregress is only forwarded. Each page's list replaces the previous value in
     * memBerListBeanLiveData rather than being added to it.
     */
    fun fetchMemberList(regionId:Int?, cityCompanyId: Int?,buildingProjectIds:String,sortFieldType:Int?,sortType:String,timeType: Int?, startTime: String, endTime: String, pageIndex:Int, isShowPregress: Boolean) {
        mRepository.fetchMemberList(regionId,cityCompanyId,buildingProjectIds,sortFieldType,sortType,timeType, startTime, endTime, pageIndex, isShowPregress, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(CITY_MEMBER_LIST, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                memBerListBeanLiveData.postValue(result.result as List<MemBerListBean>?)
            }
        })
    }

    fun fetchMemberRePort(timeType: Int?, startTime: String, endTime: String,regionId:Int?,cityCompanyId: Int?,buildingProjectIds:String) {
        mRepository.fetchMemberRePort(timeType, startTime, endTime, regionId, cityCompanyId, buildingProjectIds,object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(CITY_MEMBER_INDICATOR, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                // A null result is posted as null, because the cast is to a nullable type.
                dataLiveData.postValue(result.result as MemberReportBean?)
            }

        })
    }
}
