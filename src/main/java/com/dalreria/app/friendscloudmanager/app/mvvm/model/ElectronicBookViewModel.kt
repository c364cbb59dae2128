/*
 * Serves two brochure reports to the UI. Each fetch method passes its filter to
 * ElectronicBookRepository with a CallBack. That callback posts the cast result into the report's
 * own LiveData, or posts an error into the shared loadState. The two requests are independent of
 * each other. On failure they differ only by the number given to getStateError: 1 for the board
 * and 2 for the trend chart.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BrochureListBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BrochureReportBean
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.ElectronicBookRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.prinolor.app.lib.network.exception.ApiException

class ElectronicBookViewModel(application: Application):BaseViewModel<ElectronicBookRepository>(application) {

    /**
     * Filled with postValue from the callback, so observers receive the value on the main thread.
     * If two responses land before that runs, only the later one is delivered.
     */
    var brochureReportData = MutableLiveData<BrochureReportBean>()

    /*
    * 电子画册数据看板
    * */
    fun fetchBrochureReport(filtrateInfo: FiltrateInfo?){
        mRepository.fetchBrochureReport(filtrateInfo,object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                brochureReportData.postValue(result.getResult() as BrochureReportBean)
            }

        })

    }


    var brochureListBeanLiveData = MutableLiveData<BrochureListBean>()
    /*
    * 获取电子画册数据图表
    * */
    fun fetchBrochureTrendReport(timeType:Int?,filtrateInfo: FiltrateInfo?,isShowPregress:Boolean){
        mRepository.fetchBrochureTrendReport(timeType,filtrateInfo,isShowPregress, object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                brochureListBeanLiveData.postValue(result.getResult() as BrochureListBean)
            }

        })
    }

}
