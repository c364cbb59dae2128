/*
 * Loads one list for the screen. getList forwards sortType and companyName unchanged to
 * FinishProductRepository, and its callback posts the rows into loadList or an error with code 1
 * into loadState.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CapitalBackItemBean
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.FinishProductRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class FishProductViewModel(application: Application): BaseViewModel<FinishProductRepository>(application) {

    var loadList = MutableLiveData<List<CapitalBackItemBean>>()

    fun getList(sortType: String, companyName: String){
        mRepository.getList(sortType,companyName,object :CallBack{
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
               // Unlike the other view models here, there is no cast: getResult() goes straight
               // into loadList, and a later response replaces an earlier one.
               loadList.postValue(result.getResult())
            }


        })
    }

}
