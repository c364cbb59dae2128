/*
 * Loads the buildings for the given companies, optionally narrowed to one building project, and
 * posts them as an ArrayList into companyBuild. Failures go to the inherited loadState with code
 * 1.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CaseLiveBuildBean
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.CaseLiveRepostiory
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import java.util.ArrayList

class CaseLiveViewModel(application: Application) : BaseViewModel<CaseLiveRepostiory>(application) {

    var companyBuild: MutableLiveData<ArrayList<CaseLiveBuildBean>> = MutableLiveData()

    fun getList(companyIds: String?, roleType: Int, buildingProjectId: String?) {
        var isCity = false
        if (roleType == 5) {
            isCity = true
        }
        // The role is reduced to a 0/1 flag: roleType 5 sends 1, and any other value, such as 3,
        // sends 0.
        mRepository.getList(companyIds, if (isCity) 1 else 0, buildingProjectId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                // This cast is to a non-null type, so a null result throws instead of being
                // posted.
                companyBuild.postValue(result.result as ArrayList<CaseLiveBuildBean>)
            }
        })
    }
}
