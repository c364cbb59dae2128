/*
 * Supplies four home screen data streams as lazily created LiveData: a concern list, a brochure
 * browsing trend chart, heat map location data and intention price data. Each getter creates its
 * LiveData on first call and then returns the same instance. Each load method sends the filter to
 * the repository and posts the reply into the matching field. A load whose getter has not yet been
 * called discards its result. Failures go to loadState, with code 1 for the brochure trend and
 * code 2 for the other three.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ConcernBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.IntentionPriceBean
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.ElectronicBookHomeRepository
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.application.BaseApplication
import com.dalreria.senior.manager.lib.entity.LocationBean
import com.prinolor.app.lib.network.exception.ApiException

class ElectronicBookHomeViewModel(application: Application) : BaseViewModel<ElectronicBookHomeRepository>(application) {

    /**
     * These stay null until their getter runs, which is why every post below uses ?.
     */
    var loadConcern: MutableLiveData<List<ConcernBean>>? = null
    var loadElectronBook: MutableLiveData<ChartListModel>? = null
    var loadHeatMap: MutableLiveData<LocationBean>? = null
    var loadIntentionPrice: MutableLiveData<IntentionPriceBean>? = null

    /**
     * The instance is created once and reused, so repeated calls return the same LiveData to
     * observe.
     */
    fun getConcern(): MutableLiveData<List<ConcernBean>>? {
        if (loadConcern == null) {
            loadConcern = MutableLiveData()
        }
        return loadConcern
    }

    fun getElectronBook(): MutableLiveData<ChartListModel>? {
        if (loadElectronBook == null) {
            loadElectronBook = MutableLiveData()
        }
        return loadElectronBook
    }

    fun getHeatMap(): MutableLiveData<LocationBean>? {
        if (loadHeatMap == null) {
            loadHeatMap = MutableLiveData()
        }
        return loadHeatMap
    }

    fun getIntentionPrice(): MutableLiveData<IntentionPriceBean>? {
        if (loadIntentionPrice == null) {
            loadIntentionPrice = MutableLiveData()
        }
        return loadIntentionPrice
    }

    fun loadConcern(filtrateInfo: FiltrateInfo){
        mRepository.loadConcern(filtrateInfo, object : CallBack{
            override fun onNext(result: RxResult) {
                // Inside these methods, loadConcern and the other names resolve to the properties,
                // not to the methods that share them; the result is cast without checking its
                // element type, and a null result is posted as null.
                loadConcern?.postValue(result.result as List<ConcernBean>?)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

        })
    }

    fun loadElectronBook(filtrateInfo: FiltrateInfo){
        mRepository.loadElectronBook(filtrateInfo, object : CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // Line colours come from an integer array resource and are spread into the vararg
                // of handleData.
                val homeColors = getApplication<BaseApplication>().resources.getIntArray(R.array.home_lines_color)
                // The raw reply goes into LinesHandleUtil.handleData along with a fixed chart
                // title and source note, and the resulting ChartListModel is posted.
                val model = LinesHandleUtil.handleData(
                    result,
                    "客户浏览楼书走势",
                    "注:数据来源云置业",
                    true,
                    *homeColors
                )

                loadElectronBook?.postValue(model)
            }

        })
    }

    fun loadHeatMap(filtrateInfo: FiltrateInfo){
        mRepository.loadHeatMap(filtrateInfo, object : CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // A null result is posted as null, so observers must handle that case.
                loadHeatMap?.postValue(result.result as LocationBean?)
            }

        })
    }

    fun loadIntentionPrice(filtrateInfo: FiltrateInfo){
        mRepository.loadIntentionPrice(filtrateInfo, object : CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // As with the heat map, a null reply reaches observers as null.
                loadIntentionPrice?.postValue(result.result as IntentionPriceBean?)
            }

        })
    }
}
