/*
 * Loads the building list for the given companies and project through CaseLiveRepostiory and
 * exposes it as companyBuild. Failures are posted to loadState as an error state with code 1.
 */
package com.dalreria.senior.manager.app.caselive.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.caselive.mvvm.bean.CaseLiveBuildBean
import com.dalreria.senior.manager.app.caselive.mvvm.repository.CaseLiveRepostiory
import com.prinolor.app.lib.network.exception.ApiException

class CaseLiveViewModel(application: Application) :
    BaseViewModel<CaseLiveRepostiory>(application) {

    var companyBuild = MutableLiveData<CaseLiveBuildBean>()

    fun getList(companyIds: String?, buildingProjectId: String?) {

        getMRepository().getList(companyIds, buildingProjectId, object : CallBack {

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // postValue can be called from any thread, but if several values are posted before
                // the main thread runs, observers may see only the last one. The result must be a
                // CaseLiveBuildBean or null, or the cast throws.
                companyBuild.postValue(result.result as CaseLiveBuildBean?)
            }

        })
    }

}
