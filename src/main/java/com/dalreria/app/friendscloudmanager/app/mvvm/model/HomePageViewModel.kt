/*
 * Supplies home-page dashboard data to the UI. Each request is forwarded to HomePageRepository
 * with an anonymous CallBack, and the reply is turned into LiveData. Sales, electronic book and
 * customer archive replies go into fields that are created lazily. Court data goes into a field
 * created eagerly. The remaining requests hand the raw RxResult to the inherited postData. Every
 * failure posts an error state to the shared loadState, with a numeric code that differs between
 * requests. Call the getter for each lazy field before its load method, or the reply is posted to
 * null and dropped.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.model

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomerArchivesHomeBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SalesPandectBean
import com.dalreria.app.friendscloudmanager.app.mvvm.repository.HomePageRepository
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.application.BaseApplication
import com.prinolor.app.lib.network.exception.ApiException

class HomePageViewModel(application: Application) : BaseViewModel<HomePageRepository>(application) {
    /**
     * Stays null until getElectronBook runs. loadElectronBook posts to it through a safe call, so
     * a reply that arrives earlier is discarded.
     */
    var loadElectronBook: MutableLiveData<ChartListModel>? = null
    /**
     * Unlike the other three fields, this one is created eagerly, so getCourtData results are
     * posted even if no getter was called.
     */
    var loadCourtData: MutableLiveData<ChartListModel> = MutableLiveData()
    var loadStateSales: MutableLiveData<SalesPandectBean>? = null
    var loadCustomerArchives: MutableLiveData<CustomerArchivesHomeBean>? = null
    /**
     * Creates the LiveData on the first call and returns the same instance after that. Observers
     * must subscribe to this returned object, because loadElectronBook posts to the field.
     */
    fun getElectronBook(): MutableLiveData<ChartListModel>? {
        if (loadElectronBook == null) {
            loadElectronBook = MutableLiveData()
        }
        return loadElectronBook;
    }

    /**
     * Same lazy pattern, for the loadStateSales field that loadSalesPandect fills.
     */
    fun getSalesPandect(): MutableLiveData<SalesPandectBean>? {
        if (loadStateSales == null) {
            loadStateSales = MutableLiveData();
        }
        return loadStateSales;
    }

    /**
     * Same lazy pattern, for the loadCustomerArchives field that loadYuejiaCustom fills.
     */
    fun getYuejiaCustom(): MutableLiveData<CustomerArchivesHomeBean>? {
        if (loadCustomerArchives == null) {
            loadCustomerArchives = MutableLiveData();
        }
        return loadCustomerArchives;
    }

    /**
     * showLoading is passed straight through to the repository, after the callback.
     */
    fun loadSalesPandect(typeTime: Int?, companyId: String?, buildingProjectId: String?, showLoading: Boolean) {
        mRepository.loadSalesPandect(typeTime, companyId, buildingProjectId, object : CallBack {
            override fun onNext(result: RxResult) {
                // The cast to SalesPandectBean? lets a null payload through as null. A payload of
                // another type throws ClassCastException inside onNext.
                loadStateSales?.postValue(result.result as SalesPandectBean?)
            }

            override fun onError(e: ApiException) {
                // Uses error code 1, where most other home requests use 2.
                loadState.postValue(getStateError(1, e.getDisplayMessage()))
            }
        }, showLoading)
    }

    /**
     * getCourtData
     * <p>
     * 案场数据
     *
     * @param companyId
     */
    fun getCourtData(companyId: String?, buildingProjectId: String?) {
        // onNext passes the result, a title, a subtitle, the flag true and a colour palette
        // (spread as varargs) to LinesHandleUtil.handleData, which builds the chart model.
        mRepository.getCourtData(companyId, buildingProjectId, object : CallBack {
            override fun onNext(result: RxResult) {
                // Reads the home_lines_color_update palette, a different array from the
                // home_lines_color palette used by the electronic book chart.
                val colorTabsCourt: IntArray =
                    getApplication<BaseApplication>().resources.getIntArray(R.array.home_lines_color_update)
                var chartListModel: ChartListModel? = LinesHandleUtil.handleData(
                    result, "案场数据",
                    "最近12个月验真/建档走势图",
                    true, *colorTabsCourt
                )
                // postValue may be called from any thread. If several replies are posted before
                // the main thread runs, observers see only the last one.
                loadCourtData?.postValue(chartListModel)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.getDisplayMessage()))
            }
        })
    }


    /**
     * News has no dedicated LiveData, so the raw result goes to the inherited postData.
     */
    fun getNews() {
        mRepository.getNews(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.getDisplayMessage()))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }


    /**
     * loadElectronBook
     * <p>
     * 电子楼书
     *
     * @param companyId
     * @param buildingProjectId
     */
    fun loadElectronBook(companyId: String?, buildingProjectId: String?) {
        mRepository.loadElectronBook(companyId, buildingProjectId, object : CallBack {
            override fun onNext(result: RxResult) {
                // Reads the home_lines_color palette from resources on every reply.
                val colorTabsElectronicBuilding: IntArray =
                    getApplication<BaseApplication>().resources.getIntArray(R.array.home_lines_color)
                var chartListModel: ChartListModel? = LinesHandleUtil.handleData(
                    result, "电子楼书",
                    "最近12个月楼书浏览人次",
                    true, *colorTabsElectronicBuilding
                )
                // The safe call drops this chart if getElectronBook was never called.
                loadElectronBook?.postValue(chartListModel);
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.getDisplayMessage()))
            }
        })
    }

    /**
     * loadYuejiaCustom
     * <p>
     * 月佳客  ---客户档案
     *
     * @param typeTime
     * @param companyId
     * @param buildingProjectId
     * @param showLoading
     */
    fun loadYuejiaCustom(typeTime: Int?, companyId: String?, buildingProjectId: String?, showLoading: Boolean) {
        mRepository.loadYuejiaCustom(typeTime, companyId, buildingProjectId, object : CallBack {
            override fun onNext(result: RxResult) {
                // As with sales, a null payload is posted as null, and a payload of another type
                // throws inside onNext.
                loadCustomerArchives?.postValue(result.result as CustomerArchivesHomeBean?);
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.getDisplayMessage()))
            }
        }, showLoading)
    }


    /**
     * loadProjectPk
     * <p>
     * 项目PK
     *
     * @param typeTime
     * @param companyId
     * @param buildingProjectId
     * @param showLoading
     */
    fun loadProjectPk(typeTime: Int?, companyId: String?, buildingProjectId: String?, showLoading: Boolean) {
        // The reply is not unpacked here; postData receives the whole RxResult.
        mRepository.loadProjectPk(typeTime, companyId, buildingProjectId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.getDisplayMessage()))
            }
        }, showLoading)
    }

    /**
     * loadAnnualTask
     * <p>
     * 年度目标达成
     *
     * @param companyId
     */
    fun loadAnnualTask(companyId: String?) {
        // Takes only companyId, with no project or time filter, and its reply goes to postData.
        mRepository.loadAnnualTask(companyId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.getDisplayMessage()))
            }
        })
    }

    /**
     * loadContractData
     * <p>
     * 合同金额达成
     *
     * @param companyId
     * @param buildingProjectId
     */
    fun loadContractData(companyId: String?, buildingProjectId: String?) {
        mRepository.loadContractData(companyId, buildingProjectId, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.getDisplayMessage()))
            }
        })
    }

    fun getSigned(companyId: String?) {
        mRepository.getSigned(companyId, object : CallBack {
            override fun onNext(t: RxResult) {
                postData(t)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.getDisplayMessage()))
            }
        })
    }

    fun getchannelsurveydatahome(companyId: String?, timeType: Int?, showLoading: Boolean) {
        // In this repository call showLoading comes before the callback, the reverse of the order
        // in loadSalesPandect and loadProjectPk.
        mRepository.getchannelsurveydatahome(companyId, timeType, showLoading, object : CallBack {
            override fun onNext(t: RxResult) {
                postData(t)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.getDisplayMessage()))
            }
        })
    }

    fun getCourtCaseLive(companyId: String?) {
        mRepository.getCourtCaseLive(companyId, object : CallBack {
            override fun onNext(t: RxResult) {
                postData(t)
            }

            override fun onError(e: ApiException) {
                // Uses error code 8, unlike the 2 used by the other postData requests.
                loadState.postValue(getStateError(8, e.getDisplayMessage()))
            }
        })

    }

}
