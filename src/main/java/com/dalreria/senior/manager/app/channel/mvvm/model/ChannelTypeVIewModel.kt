/*
 * Loads channel-type list rows and menu data through its repository. getListData turns the
 * repository's ChannelTypeListBean into a CommonSwitchTabDataListBean of SwitchTabData.listBean
 * rows, picks which three value columns to copy from the screen number, and posts the result under
 * the bean's simple class name. getMenuData forwards its RxResult untouched. List errors are
 * tagged with screen itself, while menu errors use tag 4.
 */
package com.dalreria.senior.manager.app.channel.mvvm.model

import android.app.Application

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.CommonSwitchTabDataListBean
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData
import com.dalreria.senior.manager.app.channel.mvvm.entity.ChannelTypeListBean
import com.dalreria.senior.manager.app.channel.mvvm.repository.ChannelTypeRespository
import com.prinolor.app.lib.network.exception.ApiException

import java.util.ArrayList

class ChannelTypeVIewModel(application: Application) : BaseViewModel<ChannelTypeRespository>(application) {
    fun getListData(companyId: String, level: Int, screen: Int, channelTypes: String, sort: String, order: String, isShowLoading: Boolean, filterInfo: FiltrateInfo) {
        mRepository.getListData(companyId, level, screen, channelTypes, sort, order, isShowLoading, filterInfo, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(screen, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // The cast assumes the repository delivers a ChannelTypeListBean; any other type
                // throws ClassCastException here.
                val resultBean = result.result as ChannelTypeListBean
                val bean = CommonSwitchTabDataListBean()
                bean.timeShowStr = resultBean.timeShowStr

                val list = ArrayList<SwitchTabData.listBean>()
                // screen 0 shows counts, screen 1 shows amounts and percentages
                when (screen) {
                    0 -> {
                        resultBean.dataList.forEach {
                            // Each row's recordCount, visitCount and signCount fill the fourth to
                            // sixth constructor positions. The third and seventh positions are
                            // always empty strings, and the last is true only when isHaveSub
                            // equals 1.
                            list.add(SwitchTabData.listBean(
                                it.levelId,
                                it.levelName,
                                "",
                                it.recordCount,
                                it.visitCount,
                                it.signCount,
                                "",
                                it.isHaveSub == 1
                            ))
                        }
                    }
                    // Uses the same positions as screen 0, filled with the money and percentage
                    // strings instead.
                    1 -> {
                        resultBean.dataList.forEach {
                            list.add(SwitchTabData.listBean(
                                it.levelId,
                                it.levelName,
                                "",
                                it.contractMoneyCountStr,
                                it.visitPercentStr,
                                it.contractPercentStr,
                                "",
                                it.isHaveSub == 1))
                        }
                    }
                }
                // A screen other than 0 or 1 matches no branch, so an empty list is still posted.
                bean.listData = list
                // The key comes from the class's simple name, so renaming
                // CommonSwitchTabDataListBean changes the key observers see.
                postData(bean, CommonSwitchTabDataListBean::class.java.simpleName)
            }

        })
    }

    fun getMenuData(level: Int) {
        mRepository.getMenuData(level, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(4, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
