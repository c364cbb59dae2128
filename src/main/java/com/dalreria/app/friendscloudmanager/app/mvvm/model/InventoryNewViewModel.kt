/*
 * Loads inventory data for one FiltrateInfo plus an optional level and levelId through
 * InventoryNewRepository. The raw RxResult goes to the inherited postData, and failures are posted
 * to loadState with code 1.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import com.dalreria.app.friendscloudmanager.app.mvvm.repository.InventoryNewRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.prinolor.app.lib.network.exception.ApiException

class InventoryNewViewModel(application: Application) : BaseViewModel<InventoryNewRepository>(application) {


    /**
     * filtrateInfo must be non-null here, while level and levelId may be null and are forwarded
     * unchanged.
     */
    fun loadInventory(filtrateInfo: FiltrateInfo, level: Int?, levelId: String?) {
        mRepository.loadInventory(filtrateInfo, level, levelId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result);
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.getDisplayMessage()))
            }
        })
    }
}
