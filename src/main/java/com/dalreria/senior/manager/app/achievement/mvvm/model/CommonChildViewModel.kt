/*
 * Loads performance overview data through CommonChildRepository and exposes it to the UI. Each of
 * the three request methods hands the repository an anonymous CallBack. Failures post an error
 * state to loadState. Successes either go to postData unchanged or, for trend charts, are turned
 * by LinesHandleUtil into a map of ChartListModel and posted on chartLiveData. For trend charts,
 * type 0 selects the signing titles and color arrays, and any other type selects the subscription
 * ones.
 */
package com.dalreria.senior.manager.app.achievement.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.achievement.R
import com.dalreria.senior.manager.app.achievement.mvvm.entity.ChartListModel
import com.dalreria.senior.manager.app.achievement.mvvm.repository.CommonChildRepository
import com.dalreria.senior.manager.app.achievement.utils.LinesHandleUtil
import com.dalreria.senior.manager.lib.base.application.BaseApplication
import com.prinolor.app.lib.network.exception.ApiException

class CommonChildViewModel(application: Application):BaseViewModel<CommonChildRepository>(application) {

    /**
     * Holds the latest trend chart map from requestTrendcharts; the other two requests never write
     * to it.
     */
    var chartLiveData = MutableLiveData<HashMap<String,ChartListModel>>()

    /**
     * 业绩概览子项列表
     */
    fun requestStatistics(filtrateInfo: FiltrateInfo,level:Int,levelId:String?, sortFieldType:Int,
                          sortType:String,type: Int,parentType:Int?,isShowProcess:Boolean){
        // All filter, level and sort arguments are forwarded to the repository unchanged, and the
        // outcome arrives only through the callback.
        mRepository.requestStatistics(filtrateInfo,level,levelId,sortFieldType,sortType,type,parentType,isShowProcess,object : CallBack {
            override fun onError(e: ApiException) {
                // Each request passes its own first argument to getStateError: 1 here, 2 for trend
                // charts and 3 for contract price.
                loadState.postValue(getStateError(1,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    /**
     * 业绩概览-签约、认购走势图
     */
    fun requestTrendcharts(filtrateInfo: FiltrateInfo,level:Int,levelId:String?,type: Int){
        mRepository.requestTrendcharts(filtrateInfo,level,levelId, type,object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // Assigned exactly once in either branch, so it is definitely initialized before
                // it is posted.
                val lineData: HashMap<String, ChartListModel>
                if (type==0){
                    val signData = listOf("签约金额走势图" ,"签约面积走势图")
                    val signKey = listOf("Money","Area")
                    val signTextColor = getApplication<BaseApplication>().resources.getIntArray(R
                    .array.achievement_signed_text_color)
                    val circleColor = getApplication<BaseApplication>().resources.getIntArray(R
                    .array.achievement_signed_circle_color)
                    val linesColor = getApplication<BaseApplication>().resources.getIntArray(R
                    .array.achievement_signed_lines_color)
                    // Titles and keys are listed in matching order, two of each; the empty string
                    // and false are passed as they are, and the lines color array is spread into
                    // the vararg parameter.
                    lineData = LinesHandleUtil.handleData(result,signData,"",false,signKey,signTextColor,circleColor,*linesColor)
                }else{
                    val signData = listOf("认购金额走势图" ,"认购面积走势图")
                    val signKey = listOf("Money","Area")
                    val signTextColor = getApplication<BaseApplication>().resources.getIntArray(R
                    .array.achievement_subscription_text_color)
                    val circleColor = getApplication<BaseApplication>().resources.getIntArray(R
                    .array.achievement_subscription_circle_color)
                    val linesColor = getApplication<BaseApplication>().resources.getIntArray(R
                    .array.achievement_subscription_lines_color)
                    lineData = LinesHandleUtil.handleData(result,signData,"",false,signKey,signTextColor,circleColor,*linesColor)
                }
                // postValue may be called from any thread and delivers on the main thread; if
                // several posts arrive before dispatch, observers see only the last.
                chartLiveData.postValue(lineData)
            }

        })
    }

    /**
     * 合同均价
     */
    fun contractPriceReport(level:Int,levelId:String?){
        mRepository.contractAveragePriceCharts(level, levelId,object : CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
               // The contract average price result is posted raw through postData, as statistics
               // are, with no chart conversion.
               postData(result)
            }

        })
    }
}
