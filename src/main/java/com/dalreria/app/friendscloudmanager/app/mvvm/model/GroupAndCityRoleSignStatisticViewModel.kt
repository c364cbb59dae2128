/*
 * Backs the signing statistics screen. Four report methods pass a request to
 * GroupAndCityRoleSignStatisticRepository, either as a tag with a sort string or as a
 * FiltrateInfo, and forward every success to postData. The trend method instead builds chart maps
 * for trendLiveData. Every failure reaches the shared loadState through getStateError: code 1 for
 * the reports and 2 for the trend. The calls keep no state between them.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.GroupAndCityRoleSignStatisticRepository
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.application.BaseApplication
import com.prinolor.app.lib.network.exception.ApiException

class GroupAndCityRoleSignStatisticViewModel(application: Application):BaseViewModel<GroupAndCityRoleSignStatisticRepository>(application) {
    var statisticsLiveData = MutableLiveData<StatisticsBen>()
    /**
     * tag, sort and isShowProgress are forwarded untouched; this method adds no checks of its own.
     */
    fun contractReport(tag: Any,sort: String,isShowProgress: Boolean){
        mRepository.contractReport(tag, sort, isShowProgress, object : CallBack{
            override fun onError(e: ApiException) {
               loadState.postValue(getStateError(1,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // Handed to postData like the other three reports: the fragment observes
                // StatisticsBen there, nothing observes statisticsLiveData.
                postData(result)
            }
        })
    }
    fun contractProductTypeReport(tag: Any,sort: String,isShowProgress: Boolean){
        mRepository.contractProductTypeReport(tag, sort, isShowProgress, object : CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))

            }

            override fun onNext(result: RxResult) {
                postData(result)
            }


        })
    }

    /**
     * Same flow as the tag-based overload but keyed by a non-null FiltrateInfo, with the same
     * failure code 1 and the same postData on success.
     */
    fun contractReport(filtrateInfo: FiltrateInfo ,isShowProgress: Boolean){
        mRepository.contractReport(filtrateInfo, isShowProgress, object : CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))

            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    fun contractProductTypeReport(filtrateInfo: FiltrateInfo ,isShowProgress: Boolean){
        mRepository.contractProductTypeReport(filtrateInfo, isShowProgress, object : CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))

            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    var trendLiveData = MutableLiveData<HashMap<String, ChartListModel>>()
    /**
     * cityCompanyId may be null and is forwarded as given. Failure code 2 separates trend errors
     * from the report errors, which use 1.
     */
    fun contractTrendRendreport(cityCompanyId: String?){
        mRepository.contractTrendRendreport(cityCompanyId,object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // titles and dataTag are in matching order: the signing amount chart with Money
                // first, then the signing area chart with Area.
                val title = listOf("签约金额走势图","签约面积走势图")
                val dataTag = listOf("Money","Area")
                // These color arrays are read from resources on every response. The Application
                // must be a BaseApplication, or this typed getApplication call fails.
                val timeColor = (getApplication<BaseApplication>()).resources.getIntArray(R.array.signed_text_color)
                val dataColor = (getApplication<BaseApplication>()).resources.getIntArray(R.array.signed_circle_color)
                val lineColor = (getApplication<BaseApplication>()).resources.getIntArray(R.array.signed_lines_color)

                // lineColor is an IntArray, so the * spread passes its entries one by one as the
                // trailing vararg of handleData.
                val map = LinesHandleUtil.handleData(
                    result,
                    title, "", false,
                    dataTag,
                    timeColor,
                    dataColor,
                    *lineColor
                )
                trendLiveData.postValue(map)
            }
        })
    }
}
