/*
 * Overrides the base callback methods so that any repository call given this object as its
 * callback becomes a loadState entry tagged 1. A success carries result.msg and a failure carries
 * the display message, and subclasses inherit the same handling.
 */
package com.dalreria.senior.manager.app.message.model

import android.app.Application
import com.dalreria.comm.library.live.RxResult
import com.dalreria.manage.libcommon.mvvm.model.BaseMainViewModel
import com.dalreria.senior.manager.app.message.respository.MessageRepository
import com.prinolor.app.lib.network.exception.ApiException

open class MessageViewModel(application: Application) :
    BaseMainViewModel<MessageRepository>(application) {
    override fun onError(e: ApiException) {
        loadState.postValue(getStateError(1, e.displayMessage))
    }

    override fun onNext(result: RxResult) {
        loadState.postValue(getStateSuccess(1, result.msg))
    }

    // 标记指定模块的消息为已读，结果由本类的 onNext/onError 处理
    fun updateMarkread(moduleFlag:Int) {
        mRepository.updatemarkread(moduleFlag, this)
    }


}
