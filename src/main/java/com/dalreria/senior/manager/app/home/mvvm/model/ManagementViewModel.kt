/*
 * Requests the home dashboard data from ManagementRepository: the chain chart, system messages,
 * system configuration, company sales totals, signed figures and wait-for-sale lists. Each method
 * passes its arguments through together with a CallBack. On success, onNext forwards the RxResult
 * to postData. On failure, onError posts a state built by getStateError from the exception's
 * display message to the load state. All successful responses reach observers through postData,
 * except that getNewsPL drops a null result.
 */
package com.dalreria.senior.manager.app.home.mvvm.model

import android.app.Application
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.model.BaseMainViewModel
import com.dalreria.senior.manager.app.home.mvvm.repository.ManagementRepository
import com.prinolor.app.lib.network.exception.ApiException

class ManagementViewModel(application: Application) : BaseMainViewModel<ManagementRepository>(application) {
    /**
     * 获取EChart图表
     */
    fun getChain(companyId: String?,timeType: Int,productType: Int,isShowLoading:Boolean = false) {
        // isShowLoading defaults to false. The flag is only forwarded to the repository along with
        // timeType and productType.
        getMRepository().getChain(
            companyId,timeType, productType,isShowLoading,
            object : CallBack {
                override fun onError(e: ApiException) {
                    getLoadState().postValue(getStateError(2,e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }
            }
        )
    }
    /**
     * 获取系统消息
     */
    fun getNews() {
        getMRepository().getNews(
            object : CallBack {
                override fun onError(e: ApiException) {
                    getLoadState().postValue(getStateError(2,e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }
            }
        )
    }
    /**
     * 获取系统配置
     */
    fun getNewsPL() {
        getMRepository().getNewsPL(
            object : CallBack {
                override fun onError(e: ApiException) {
                    getLoadState().postValue(getStateError(2,e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    // A response whose result is null is dropped silently: neither postData nor
                    // the load state is touched, so observers see nothing for it.
                    if (result.getResult<Any?>()!=null){
                        postData(result)
                    }
                }
            }
        )
    }

    /**
     * 获取公司销量列表
     */
    fun getSalesTotal(companyId: String?) {
        getMRepository().getSalesTotal(
            companyId,
            object : CallBack {
                override fun onError(e: ApiException) {
                    // This is the only call in this class that passes 1 to getStateError; every
                    // other error handler here passes 2.
                    getLoadState().postValue(getStateError(1,e.displayMessage))
                }
                override fun onNext(result: RxResult) {
                    postData(result)
                }
            }
        )
    }

    /**
     * Fetches signed figures for the given company. A null companyId is passed through to the
     * repository unchanged.
     */
    fun getSigned(companyId: String?) {
        getMRepository().getSigned(
            companyId,
            object : CallBack {
                override fun onError(e: ApiException) {
                    getLoadState().postValue(getStateError(2,e.displayMessage))
                }
                override fun onNext(result: RxResult) {
                    postData(result)
                }
            }
        )
    }

    /**
     * 获取公司待售列表
     */
    fun getWaitforsale(companyId: String? , productType: Int, isShowLoading: Boolean) {
        getMRepository().getWaitforsale(
            companyId, productType, isShowLoading,
            object : CallBack {
                override fun onError(e: ApiException) {
                    getLoadState().postValue(getStateError(2,e.displayMessage))
                }
                override fun onNext(result: RxResult) {
                    postData(result)
                }
            }
        )
    }
}
