/*
 * Runs signing-statistics requests through SignStatisticRepository and pushes the replies into two
 * LiveData fields that the view observes. Both contractReport overloads and both
 * contractProductTypeReport overloads write to statisticsLiveData. An observer therefore sees only
 * the latest StatisticsBen and cannot tell which request produced it. contractTrendRendreport
 * instead builds chart models with LinesHandleUtil and posts them to trendLiveData. Errors go to
 * the inherited loadState, with code 1 for the statistics reports and code 2 for the trend chart.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.SignStatisticRepository
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.application.BaseApplication
import com.prinolor.app.lib.network.exception.ApiException

class SignStatisticViewModel(application: Application) : BaseViewModel<SignStatisticRepository>(application) {
    /**
     * This is the shared target of all four report methods. Because postValue is used, several
     * results posted before the main thread runs may deliver only the last one.
     */
    var statisticsLiveData = MutableLiveData<StatisticsBen>()
    var trendLiveData = MutableLiveData<HashMap<String, ChartListModel>>()

    fun contractReport(filtrateInfo: FiltrateInfo, showProgress: Boolean) {
        mRepository.contractReport(filtrateInfo, showProgress, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                statisticsLiveData?.postValue(result.result as StatisticsBen)
            }

        })
    }

    /**
     * Reply and error handling match the FiltrateInfo overload above; only the arguments handed to
     * the repository differ.
     */
    fun contractReport(tag: Any, sort: String, showProgress: Boolean) {
        mRepository.contractReport(tag, sort, showProgress, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                statisticsLiveData?.postValue(result.result as StatisticsBen)
            }

        })
    }
    fun contractProductTypeReport(filtrateInfo: FiltrateInfo, showProgress: Boolean) {
        mRepository.contractProductTypeReport(filtrateInfo, showProgress, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                statisticsLiveData?.postValue(result.result as StatisticsBen)
            }

        })
    }

    fun contractProductTypeReport(tag: Any, sort: String, showProgress: Boolean) {
        mRepository.contractProductTypeReport(tag, sort, showProgress, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                statisticsLiveData?.postValue(result.result as StatisticsBen)
            }

        })
    }
    /**
     * Failures are reported with code 2 rather than the 1 used by the report methods, so any
     * loadState reader that branches on the code must treat this case separately.
     */
    fun contractTrendRendreport(cityCompanyId: String?) {
        mRepository.contractTrendRendreport(cityCompanyId,
                object : CallBack {
                    override fun onError(e: ApiException) {
                        loadState.postValue(getStateError(2, e.displayMessage))
                    }

                    override fun onNext(result: RxResult) {
                        //图表参数封装
                        val tabNameList = arrayOf("签约金额走势图", "签约面积走势图").toList()
                        // These type keys and the tab names just above are kept in the same order,
                        // two entries each. The signed_* color arrays are read from resources on
                        // every reply, and the line colors are spread into the trailing vararg of
                        // handleData.
                        val tabTypeList = arrayOf("Money", "Area").toList()
                        // This cast assumes the application is a BaseApplication; any other
                        // Application subclass makes it throw inside the callback.
                        val textColors = (getApplication<Application>() as BaseApplication).resources.getIntArray(R.array.signed_text_color)
                        val circleColors = (getApplication<Application>() as BaseApplication).resources.getIntArray(R.array.signed_circle_color)
                        val linesColors = (getApplication<Application>() as BaseApplication).resources.getIntArray(R.array.signed_lines_color)
                        val signedableList = LinesHandleUtil.handleData(result, tabNameList, "", false, tabTypeList, textColors, circleColors, *linesColors)
                        trendLiveData?.postValue(signedableList)
                    }
                })
    }
}
