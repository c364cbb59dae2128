/*
 * Exposes the filter screen's loads as view-model calls, each forwarding to FilterRespository with
 * a CallBack. Company, agent and work-sheet results go to the base class's postData, while
 * building projects are posted to benMutableLiveData, which getBusinessBen creates lazily.
 * Failures post to loadState through getStateError with a code for each request: 1 for both
 * company loaders, 4 for both agent loaders, 2 for both building loaders and 3 for work sheets. A
 * code alone therefore does not tell the paired variants apart.
 */
package com.dalreria.manage.libfilter.one.mvvm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.BuildingProjectBen
import com.prinolor.app.lib.network.exception.ApiException

class FilterModel(application: Application) : BaseViewModel<FilterRespository>(application) {
    /**
     * Stays null until getBusinessBen runs. Both building-project loaders dereference it with !!,
     * so getBusinessBen must be called before their results arrive.
     */
    private var benMutableLiveData: MutableLiveData<List<BuildingProjectBen>>? = null

    /**
     * 获取公司
     */
    fun getPowerCompanys(type: Int) {
        mRepository.getpowercompanys(type, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                // postValue is used so the update can be made from whatever thread the callback
                // runs on.
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    /**
     * 获取 楼宇伙伴
     */
    fun getAgentbybuildingid(buildingProjectId:String?) {
        mRepository!!.getAgentbybuildingid(buildingProjectId,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(4, e.displayMessage))
            }
        })
    }

    /**
     * 获取公司
     */
    fun getTwoPowerCompanys(type: Int) {
        mRepository!!.getTwopowercompanys(type, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    /**
     * 获取 楼宇伙伴
     */
    fun getTwoAgentbybuildingid(buildingProjectId:String?) {
        mRepository.getTwoAgentbybuildingid(buildingProjectId,object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(4, e.displayMessage))
            }
        })
    }


    /**
     * 获取楼盘项目
     */
    fun loadBuildingProject(companyId: Int?, isLiveScreen: Int) {
        mRepository.loadBuildingProject(companyId,isLiveScreen, object : CallBack {
            override fun onNext(result: RxResult) {
                // The result is expected to be a list of BuildingProjectBen, the type the
                // repository asked for.
                var buildingProjects = result.result as List<BuildingProjectBen>
                benMutableLiveData!!.postValue(buildingProjects)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }

    /**
     * Same flow as loadBuildingProject, but calls the repository's second endpoint and sends a
     * String companyId plus companyName.
     */
    fun loadTwoBuildingProject(companyId: String?, companyName: String?,isLiveScreen: Int) {
        mRepository.loadTwoBuildingProject(companyId,companyName,isLiveScreen, object : CallBack {
            override fun onNext(result: RxResult) {
                var buildingProjects = result.result as List<BuildingProjectBen>
                benMutableLiveData!!.postValue(buildingProjects)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }
        })
    }

    /**
     * 楼盘项目数据
     */
    fun getBusinessBen(): MutableLiveData<List<BuildingProjectBen>> {
        // Created on the first call and reused afterwards, so every caller observes the same
        // instance the loaders post to.
        if (null == benMutableLiveData) {
            benMutableLiveData = MutableLiveData()
        }
        return benMutableLiveData as MutableLiveData<List<BuildingProjectBen>>
    }

    /**
     * 获取工单状态
     */
    fun getWorkSheet() {
        mRepository.getWorkSheet(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }
        })
    }
}
