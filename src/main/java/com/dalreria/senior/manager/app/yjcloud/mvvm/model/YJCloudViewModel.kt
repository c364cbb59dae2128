/*
 * Drives the cloud home page. Each method hands its arguments to the matching YJCloudRepository
 * call with an inline CallBack. Successes go to postData, and failures become an error state
 * posted on getLoadState(). Error codes run from 1 to 4. Code 3 is used by both fetchCaseSceneData
 * and fetchHeatMap, and code 4 by both fetchCourtCaselive and fetchOpenOnline, so an observer that
 * reads only the code cannot tell the two methods of each pair apart.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.model.BaseMainViewModel
import com.dalreria.senior.manager.app.yjcloud.mvvm.repository.YJCloudRepository
import com.prinolor.app.lib.network.exception.ApiException

class YJCloudViewModel(application: Application) : BaseMainViewModel<YJCloudRepository>(application) {

    /**
     * 获取banner数据
     */
    fun getBanner() {
        mRepository.getBanner(object : CallBack {
            override fun onError(exception: ApiException) {
                // A banner failure is the only path that posts code 1.
                getLoadState().postValue(getStateError(1, exception.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    /**
     * isShowLoading defaults to false, so a call such as fetchSaleonlineData(id, 1) passes false
     * to the repository. onLineTimeType and companyId are forwarded unchanged, and companyId may
     * be null.
     */
    fun fetchSaleonlineData(companyId: String?, onLineTimeType: Int, isShowLoading: Boolean = false) {
        mRepository.fetchSaleonlineData(companyId, onLineTimeType, isShowLoading, object : CallBack {
            override fun onError(exception: ApiException) {
                getLoadState().postValue(getStateError(2,exception.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * The same shape as fetchSaleonlineData, using caseTimeType and error code 3.
     */
    fun fetchCaseSceneData(companyId: String?, caseTimeType: Int, isShowLoading: Boolean = false) {
        mRepository.fetchCaseSceneData(companyId, caseTimeType, isShowLoading, object : CallBack {
            override fun onError(exception: ApiException) {
                getLoadState().postValue(getStateError(3,exception.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })

    }

    /**
     * Takes only the company id. No time type or loading flag is sent, and the repository decides
     * both.
     */
    fun fetchCourtCaselive(companyId: String?) {
        mRepository.fetchCourtCaselive(companyId, object : CallBack {
            override fun onError(exception: ApiException) {
                getLoadState().postValue(getStateError(4,exception.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    //查询热力图
    fun fetchHeatMap(filtrateInfo: FiltrateInfo){
        mRepository.fetchHeatMap(filtrateInfo, object : CallBack {
            override fun onError(exception: ApiException) {
                // Code 3 here matches the code used by fetchCaseSceneData's failures.
                getLoadState().postValue(getStateError(3,exception.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * Unlike the two fetch methods above, isShowLoading has no default here, so every caller must
     * pass it.
     */
    fun fetchOpenOnline(companyId: String?, timeType: Int, isShowLoading: Boolean) {
        mRepository.fetchOpenOnline(companyId, timeType, isShowLoading, object : CallBack {
            override fun onError(exception: ApiException) {
                // Code 4 is also what fetchCourtCaselive posts on failure.
                getLoadState().postValue(getStateError(4,exception.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
