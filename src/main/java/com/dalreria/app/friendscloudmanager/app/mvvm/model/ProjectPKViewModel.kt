/*
 * Requests a project PK list through ProjectPKRepository and exposes it as LiveData. The LiveData
 * is created lazily by getProjectPKList, so that getter must run before loadProjectPkList for any
 * result to be posted. Failures go to the inherited loadState with code 1.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ProjectPKListBean
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.ProjectPKRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.prinolor.app.lib.network.exception.ApiException

class ProjectPKViewModel(application: Application) : BaseViewModel<ProjectPKRepository>(application) {
    /**
     * Stays null until getProjectPKList is called. onNext uses a safe call, so a result that
     * arrives while this is still null is dropped.
     */
    var loadProjectPKList: MutableLiveData<ProjectPKListBean>? = null

    fun getProjectPKList(): MutableLiveData<ProjectPKListBean>? {
        if (loadProjectPKList == null) {
            loadProjectPKList = MutableLiveData()
        }
        return loadProjectPKList
    }

    fun loadProjectPkList(isShowProgress: Boolean, filtrateInfo: FiltrateInfo, sortType: String, winType: Int?) {
        mRepository.loadProjectPkList(isShowProgress,filtrateInfo, sortType, winType,
                object : CallBack {
                    override fun onError(e: ApiException) {
                        loadState.postValue(getStateError(1, e.displayMessage))
                    }

                    override fun onNext(result: RxResult) {
                        loadProjectPKList?.postValue(result.result as ProjectPKListBean)
                    }
                })
    }
}
