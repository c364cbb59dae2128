/*
 * Issues a set of statistics requests: each method forwards its filter, time range and progress
 * flag to one repository call and relays the reply. Most replies go to postData as the raw
 * RxResult. Only the SMS trend reply is first converted into a ChartListModel and posted with its
 * class name. Failures post an error state carrying a per-method code and the exception's display
 * message. Several methods share a code (2, 3 and 7), so an observer that branches on the code
 * handles those requests alike.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.YueJiaCloudRespository
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.application.BaseApplication
import com.prinolor.app.lib.network.exception.ApiException

class YueJiaCloudViewModel(application: Application) :
    BaseViewModel<YueJiaCloudRespository>(application) {
    /**
     * Error code 2 is also used by fetchRankingData.
     */
    fun loadHeatMap(filtrateInfo: FiltrateInfo) {
        mRepository.loadHeatMap(filtrateInfo, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * isShowProgress is forwarded unchanged; this class does not read it.
     */
    fun fetchRankingData(filtrateInfo: FiltrateInfo?, timeType: Int?, isShowProgress: Boolean) {
        mRepository.fetchRankingData(filtrateInfo, timeType, isShowProgress, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * Only this method reports failures with code 1.
     */
    fun fetchCustomerArchivesData(filtrateInfo: FiltrateInfo?, timeType: Int?, isShowProgress: Boolean) {
        mRepository.fetchCustomerArchivesData(
            filtrateInfo,
            timeType,
            isShowProgress,
            object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }
            })
    }

    fun fetchSmsTrendData(filtrateInfo: FiltrateInfo?, timeType: Int?, isShowProgress: Boolean) {
        mRepository.fetchCustomerSmstrend(filtrateInfo, timeType, isShowProgress, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(5, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // Colors are read from the resource array on every reply. They are spread as
                // varargs into handleData after the fixed title, an empty second label and true.
                val linesData = getApplication<BaseApplication>().resources.getIntArray(R.array.home_lines_color)
                val chartListModel: ChartListModel =
                    LinesHandleUtil.handleData(result, "客户服务评价", "", true, *linesData)
                // Passes the simple class name, ChartListModel, as a second argument, which the
                // raw-RxResult calls elsewhere don't supply.
                postData(chartListModel, chartListModel::class.java.simpleName)
            }
        })
    }

    fun fetchChannelSurveyData(filtrateInfo: FiltrateInfo?, timeType: Int?, isShowProgress: Boolean) {
        mRepository.fetchChannelSurveyData(
            filtrateInfo,
            timeType,
            isShowProgress,
            object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(3, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }
            })
    }

    /**
     * Unlike the filter-based methods, this takes a company id, a non-null time type and a module
     * flag; error code 3 matches fetchChannelSurveyData.
     */
    fun getchanneldistribution(companyId: String?, timeType: Int, moduleFlag: Int, isShowProgress: Boolean) {
        mRepository.getchanneldistribution(companyId, timeType, moduleFlag, isShowProgress, object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(3, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }
            })
    }

    /**
     * Calls the repository's fetchOpenData; code 7 is shared with getcontracttrendsagent and
     * saleonline.
     */
    fun fetOpenData(filtrateInfo: FiltrateInfo?, timeType: Int?, isShowProgress: Boolean) {
        mRepository.fetchOpenData(filtrateInfo, timeType, isShowProgress, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(7, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * Takes only a company id: no time range or progress flag is sent.
     */
    fun getcontracttrendsagent(companyId: String?) {
        mRepository.getcontracttrendsagent(companyId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(7, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * onLineTimeType and isShowLoading are forwarded in place of the time type and progress flag
     * the other methods take.
     */
    fun saleonline(companyId: String?, onLineTimeType: Int, isShowLoading: Boolean) {
        mRepository.saleonline(companyId, onLineTimeType, isShowLoading, object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(7, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }
            })
    }

    /**
     * Time type comes before the filter here, the reverse of the other filter-based methods, and
     * the repository's fetchYueJiaService takes the same order. Code 6 is used only here.
     */
    fun fetchYueJiaServiceData(timeType: Int?, filtrateInfo: FiltrateInfo?, isShowProgress: Boolean) {
        mRepository.fetchYueJiaService(timeType, filtrateInfo, isShowProgress,object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(6, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
