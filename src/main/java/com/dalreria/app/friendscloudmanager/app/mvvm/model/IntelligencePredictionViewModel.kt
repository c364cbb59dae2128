/*
 * Backs the intelligent-prediction screens by running four filtered queries through
 * IntelligencePredictionRepository. Each query writes its typed payload into its own LiveData,
 * created eagerly. All four take the same nullable FiltrateInfo and forward it unchanged. Failures
 * go to the shared loadState, and each query uses its own code (2, 3, 1 and 4), so an observer can
 * tell which query failed by the number.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ArchivespricereportBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.PriceIntentionBean
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.IntelligencePredictionRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.prinolor.app.lib.network.exception.ApiException

class IntelligencePredictionViewModel(application: Application) : BaseViewModel<IntelligencePredictionRepository>(application) {

    /**
     * The area, type and factor results share the PriceIntentionBean type. They are kept in
     * separate LiveData so that one query's reply does not overwrite another's.
     */
    var priceIntentionBeanAreaLiveData: MutableLiveData<PriceIntentionBean> = MutableLiveData()
    var priceIntentionBeanLiveData: MutableLiveData<PriceIntentionBean> = MutableLiveData()
    var archivespricereportBeanLiveData: MutableLiveData<ArchivespricereportBean> = MutableLiveData()
    var factoryLiveData: MutableLiveData<PriceIntentionBean> = MutableLiveData()


    fun queryAreaIntentional(filtrateInfo: FiltrateInfo?) {
       mRepository.queryAreaIntentional(filtrateInfo, object : CallBack {
            override fun onNext(result: RxResult) {
                // The cast to PriceIntentionBean? lets a null payload through as null. A payload
                // of any other type throws ClassCastException inside onNext.
                priceIntentionBeanAreaLiveData?.postValue(result.result as PriceIntentionBean?)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.getDisplayMessage()))
            }
        })
    }

    fun queryIntentionalType(filtrateInfo: FiltrateInfo?) {
        mRepository.queryIntentionalType(filtrateInfo, object : CallBack {
            override fun onNext(result: RxResult) {
                priceIntentionBeanLiveData?.postValue(result.result as PriceIntentionBean?)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.getDisplayMessage()))
            }
        })
    }

    fun queryPriceIntentionSucess(filtrateInfo: FiltrateInfo?) {
        mRepository.queryPriceIntentionSucess(filtrateInfo, object : CallBack {
            override fun onNext(result: RxResult) {
                // This is the only query whose payload is an ArchivespricereportBean.
                archivespricereportBeanLiveData?.postValue(result.result as ArchivespricereportBean?)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.getDisplayMessage()))
            }
        })
    }

    fun loadFactors(filtrateInfo: FiltrateInfo?) {
        mRepository.loadFactors(filtrateInfo, object : CallBack {
            override fun onNext(result: RxResult) {
                // Factor results use the same bean type as the area and type queries but are
                // posted to factoryLiveData.
                factoryLiveData?.postValue(result.result as PriceIntentionBean?)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(4, e.getDisplayMessage()))
            }
        })
    }

}
