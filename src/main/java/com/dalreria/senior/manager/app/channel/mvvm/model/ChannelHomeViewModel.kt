/*
 * Drives a home dashboard in which each public method sends one repository request for a company
 * and routes the outcome through the same two-branch CallBack. Success always hands the RxResult
 * to postData unchanged. Failure posts an error state whose integer tag stands for the request.
 * The requests are independent, with no shared state or required call order here. Tags 3, 4 and 5
 * each cover two methods, so an error observer that keys only on the tag cannot tell those pairs
 * apart.
 */
package com.dalreria.senior.manager.app.channel.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.model.BaseMainViewModel
import com.dalreria.senior.manager.app.channel.mvvm.repository.ChannelHomeRepository
import com.prinolor.app.lib.network.exception.ApiException

class ChannelHomeViewModel(application: Application) : BaseMainViewModel<ChannelHomeRepository>(application) {
    /**
     * companyId is nullable and is passed on as is; this class adds no null check.
     */
    fun getchannelsurveydata(companyId: String?, timeType: Int, isShowProgress: Boolean) {
        mRepository.getchannelsurveydata(companyId, timeType, isShowProgress, object : CallBack {
            override fun onError(e: ApiException) {
                // Tag 1 marks survey-data failures and is not reused elsewhere in this class.
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // The result is neither inspected nor cast here; any shaping is left to postData
                // and whatever observes it.
                postData(result)
            }
        })
    }


    fun getchanneldistribution(companyId: String?, timeType: Int, moduleFlag: Int, isShowProgress: Boolean) {
        mRepository.getchanneldistribution(companyId, timeType, moduleFlag, isShowProgress, object : CallBack {
            override fun onError(e: ApiException) {
                // Tag 3 is shared with getcommissionlinechart.
                loadState.postValue(getStateError(3, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }


    /**
     * getorderduration, getcontracttrendsagent, getcommissionlinechart, getcontractmoneybar and
     * getchannelorderauditcyclehome take no isShowProgress argument, so they pass no progress flag
     * to the repository.
     */
    fun getorderduration(companyId: String?, type: Int) {
        mRepository.getorderduration(companyId, type, object : CallBack {
            override fun onError(e: ApiException) {
                // Tag 4 is shared with getfullmarketingbar.
                loadState.postValue(getStateError(4, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }


    fun getcontracttrendsagent(companyId: String?) {
        mRepository.getcontracttrendsagent(companyId, object : CallBack {
            override fun onError(e: ApiException) {
                // Tag 5 is shared with getfacewarninghome.
                loadState.postValue(getStateError(5, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }


    fun getfacewarninghome(companyId: String?, moduleFlag: Int, isShowProgress: Boolean) {
        mRepository.getfacewarninghome(companyId, moduleFlag, isShowProgress, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(5, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun getfullmarketingbar(companyId: String?, timeType: Int, flag: Int, isShowProgress: Boolean) {
        // The repository expects isShowProgress before flag, the reverse of this method's own
        // parameter order.
        mRepository.getfullmarketingbar(companyId, timeType, isShowProgress, flag, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(4, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun getcommissionlinechart(companyId: String?) {
        mRepository.getcommissionlinechart(companyId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun getcontractmoneybar(companyId: String?) {
        mRepository.getcontractmoneybar(companyId, object : CallBack {
            override fun onError(e: ApiException) {
                // Tag 2 is used only here.
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun getchannelorderauditcyclehome(companyId: String?) {
        mRepository.getchannelorderauditcyclehome(companyId, object : CallBack {
            override fun onError(e: ApiException) {
                // Tag 6 is the highest tag in this class and is used only for the audit-cycle
                // request.
                loadState.postValue(getStateError(6, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
