/*
 * Loads signed-deal details through SignedDetailsRepository and routes each kind of reply to its
 * own LiveData. StatisticsBen goes to statisticsBenLiveData, trend chart models go to
 * chartLiveData and average price points go to chartPriceData. The three requestStatistics
 * overloads differ only in what they send, and all share one target. Trend replies are turned into
 * chart models by LinesHandleUtil using the signed_* resource colors. Chart failures post code 2
 * to loadState, and statistics failures post code 1.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SignChartList
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.SignedDetailsRepository
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libfilter.bean.AgentGroupBean
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.application.BaseApplication
import com.prinolor.app.lib.network.exception.ApiException

class SignedDetailsViewModel(application: Application) : BaseViewModel<SignedDetailsRepository>(application) {
    var statisticsBenLiveData = MutableLiveData<StatisticsBen>()
    var chartLiveData = MutableLiveData<HashMap<String, ChartListModel>>()
    var chartPriceData = MutableLiveData<List<SignChartList>>()
    var agentListData = MutableLiveData<List<AgentGroupBean>>()

    //获取均价走势图
    fun contractPriceReport(level: Int, levelId: String?) {
        mRepository.contractAveragePriceCharts(level, levelId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            // The cast to List<SignChartList> only checks that the result is a List, because
            // generics are erased at runtime. A wrong element type surfaces later, when the
            // observer reads an item, which is why the unchecked warning is suppressed.
            @Suppress("UNCHECKED_CAST")
            override fun onNext(result: RxResult) {
                val chartData = result.result as List<SignChartList>
                chartPriceData.postValue(chartData)
            }

        })
    }

    /**
     * All three overloads post to statisticsBenLiveData, so the observed value is whichever reply
     * was posted last, regardless of which overload sent it.
     */
    fun requestStatistics(filtrateInfo: FiltrateInfo, level: Int, levelId: String?, agentType: String?) {
        mRepository.requestStatistics(filtrateInfo, level, levelId, agentType, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // The cast needs a non-null StatisticsBen; null or any other type throws inside
                // the callback instead of reaching loadState.
                statisticsBenLiveData?.postValue(result.result as StatisticsBen)
            }

        })
    }

    fun requestStatistics(tag: Any, s: String) {
        mRepository.requestStatistics(tag, s, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                statisticsBenLiveData?.postValue(result.result as StatisticsBen)
            }

        })
    }

    fun requestStatistics(agentType: String?) {
        mRepository.requestStatistics(agentType, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                statisticsBenLiveData?.postValue(result.result as StatisticsBen)
            }

        })
    }

    /**
     * Failures use code 2, matching contractPriceReport, so both chart requests report errors the
     * same way.
     */
    fun requestTrendcharts(companyId: Long?, level: Int, levelId: String?, agentType: String?) {
        mRepository.requestTrendcharts(companyId, level, levelId, agentType, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                //图表参数封装
                val tabNameList = arrayOf("签约金额走势图", "签约面积走势图").toList()
                // Chart setup is the same as in the SignStatisticViewModel trend handler: two tab
                // names matched in order with the Money and Area keys, and three signed_* color
                // arrays, with the line colors spread as varargs into handleData.
                val tabTypeList = arrayOf("Money", "Area").toList()
                val textColors = (getApplication<Application>() as BaseApplication).resources.getIntArray(R.array.signed_text_color)
                val circleColors = (getApplication<Application>() as BaseApplication).resources.getIntArray(R.array.signed_circle_color)
                val linesColors = (getApplication<Application>() as BaseApplication).resources.getIntArray(R.array.signed_lines_color)
                val signedableList = LinesHandleUtil.handleData(result, tabNameList, "", false, tabTypeList, textColors, circleColors, *linesColors)
                chartLiveData?.postValue(signedableList)
            }

        })
    }
}
