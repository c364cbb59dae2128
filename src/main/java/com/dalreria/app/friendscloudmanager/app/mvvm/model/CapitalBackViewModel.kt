/*
 * Loads a sorted capital-back list and a paged estate list for a company name through
 * CapitalBackRepository, and posts each into its own MutableLiveData. Both requests report failure
 * into the inherited loadState with the same code 1, so the code alone does not say which one
 * failed.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CapitalBackItemBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.EstateItemBean
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.CapitalBackRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class CapitalBackViewModel(application: Application) : BaseViewModel<CapitalBackRepository>(application) {

    var loadList: MutableLiveData<List<CapitalBackItemBean>> = MutableLiveData()
    var loadListEstate: MutableLiveData<List<EstateItemBean>> = MutableLiveData()

    fun getList(sortType: String, companyName: String) {
        mRepository.getList(sortType, companyName, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                // Only the container type is checked by this cast, because element types are
                // erased at run time.
                loadList.postValue(result.result as List<CapitalBackItemBean>?)
            }
        })
    }

    /**
     * Each call posts only the page for pageIndex, which replaces whatever loadListEstate held; it
     * is not merged with earlier pages here.
     */
    fun getListEstate(companyName: String, pageIndex:Int) {
        mRepository.getListEstate(companyName, pageIndex, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                loadListEstate.postValue(result.result as List<EstateItemBean>?)
            }
        })
    }
}
