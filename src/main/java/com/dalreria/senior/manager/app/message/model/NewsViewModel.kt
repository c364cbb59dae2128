/*
 * Backs the news and case-daily screens: each method calls NewsRepository and turns the callback
 * into postData, a loadState error with a per-request code from 1 to 5, or a boolean passed to an
 * onCheckListener. getDailylist also reshapes its reply into an expandable tree before posting: it
 * marks each child's position in its group and expands only the first group.
 */
package com.dalreria.senior.manager.app.message.model

import android.app.Application
import com.chad.library.adapter.base.entity.node.BaseNode
import com.dalreria.app.libtts.PatternUtil
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.senior.manager.app.message.bean.CaseCourtDailyBean
import com.dalreria.senior.manager.app.message.bean.CaseDailyListBean
import com.dalreria.senior.manager.app.message.listeners.onCheckListener
import com.dalreria.senior.manager.app.message.respository.NewsRepository
import com.prinolor.app.lib.network.exception.ApiException

class NewsViewModel(application: Application) : BaseViewModel<NewsRepository>(application) {

    fun getNewslist(flag:String?,isShowProgress:Boolean) {
        mRepository.getNewslist(flag, isShowProgress,
            object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }
            })
    }

    /**
     * The listener hears the outcome before loadState is touched. On success no state is posted,
     * so the listener is the only success signal.
     */
    fun saveAutoPlay(flag: Int,listener:onCheckListener) {
        mRepository.saveAutoPlay(flag, object : CallBack {
            override fun onError(e: ApiException) {
                listener.onIsSuccess(isSuccess = false)
                loadState.postValue(getStateError(3, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                listener.onIsSuccess(isSuccess = true)
            }
        })
    }

    /**
     * id and flag pass through untouched. The listener contract is the same as in saveAutoPlay,
     * but errors use code 2.
     */
    fun addrule(id:String?,flag:Int,listener:onCheckListener) {
        mRepository.addrule(id,flag, object : CallBack {
            override fun onError(e: ApiException) {
                listener.onIsSuccess(isSuccess = false)
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                listener.onIsSuccess(isSuccess = true)
            }
        })
    }


    fun getDailydetail(infoId:String?) {
        mRepository.getDailydetail(infoId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(4, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun getDailylist(pageIndex:Int,type:String?) {
        mRepository.getDailylist(pageIndex, type, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(5, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                val list=result.getResult<ArrayList<CaseCourtDailyBean>>()
                list.forEachIndexed { index, caseCourtDailyBean ->
                    //展开第一条
                    val nodeList = ArrayList<BaseNode>()
                    caseCourtDailyBean.list?.forEachIndexed { cIndex, caseDailyListBean ->
                        if (caseCourtDailyBean.list.size > 1) {
                            //多条情况
                            caseDailyListBean.positionType = when (cIndex) {
                                0 -> 0//顶部
                                caseCourtDailyBean.list.size - 1 -> 2//底部
                                else -> 1//中间
                            }
                        } else {
                            // A group with a single child gets 3 instead, so it is never marked as
                            // top or bottom.
                            caseDailyListBean.positionType = 3
                        }
                        caseDailyListBean.describe = PatternUtil.getTextFromHtml(caseDailyListBean.describe)
                        nodeList.add(caseDailyListBean)

                    }
                    // Only index 0 is expanded, so the list opens with just its first group
                    // showing children. A group whose list is null skips the loop and still gets
                    // an empty childNode.
                    caseCourtDailyBean.isExpanded = index == 0
                    caseCourtDailyBean.childNode = nodeList
                }
                postData(result)
            }
        })
    }
}
