/*
 * Loads a company's annual task list and a city company's annual task detail through
 * AnnualTaskRepository, and publishes each success into its own lazily created MutableLiveData.
 * Each load passes an anonymous CallBack. Its onNext casts RxResult.result and posts it, while
 * onError posts a failure into the inherited loadState, tagged MSG_TASK or MSG_TASK_DETAIL so the
 * two failures carry different codes.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.AnnualTaskBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.AnnualTaskDetailBean
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.AnnualTaskRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class AnnualTaskViewModel(application: Application) : BaseViewModel<AnnualTaskRepository>(application) {
    var loadAnnualTas: MutableLiveData<List<AnnualTaskBean>>? = null
    var loadAnnualTaskDetail: MutableLiveData<AnnualTaskDetailBean>? = null
    /**
     * Creates the list holder on first read and returns that same holder afterwards. loadAnnualTas
     * posts through the backing field with a safe call, so this getter must be read before the
     * load runs, or the result is skipped.
     */
    val annualTas: MutableLiveData<List<AnnualTaskBean>>?
        get() {
            if (loadAnnualTas == null) {
                loadAnnualTas = MutableLiveData()
            }
            return loadAnnualTas
        }
    val annualTaskDetail: MutableLiveData<AnnualTaskDetailBean>?
        get() {
            // The detail holder follows the same rule: annualTaskDetail must be read before
            // loadAnnualTaskDetail, or the posted detail is dropped.
            if (loadAnnualTaskDetail == null) {
                loadAnnualTaskDetail = MutableLiveData()
            }
            return loadAnnualTaskDetail
        }

    fun loadAnnualTas(companyId: String?, sortType: String) {
        mRepository.loadAnnualTask(companyId, sortType, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(MSG_TASK, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                // The cast checks only that result is a List, since element types are erased at
                // run time. postValue lets this callback run off the main thread.
                loadAnnualTas?.postValue(result.result as List<AnnualTaskBean>?)
            }
        })
    }

    fun loadAnnualTaskDetail(cityCompanyId: Int?) {
        mRepository.loadAnnualTaskDetail(cityCompanyId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(MSG_TASK_DETAIL, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                loadAnnualTaskDetail?.postValue(result.result as AnnualTaskDetailBean?)
            }
        })
    }

    companion object {
        const val MSG_TASK = 0x01
        const val MSG_TASK_DETAIL = 0x02
    }
}
