/*
 * View model that receives its repository's results by default and turns them into succeed,
 * postData or error calls.
 */
package com.dalreria.comm.library.live

import android.app.Application
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException
import org.prinolor.android.live.AbsViewModel

open class BaseViewModel<T : BaseRepository?>(application: Application) : AbsViewModel<T>(application), CallBack {
    /**
     * A null payload reports only the message through succeed; any other result goes to postData
     * whole.
     */
    override fun onNext(result: RxResult) {
        if (result.result == null) {
            succeed(result.msg)
        } else {
            postData(result)
        }
    }

    override fun onError(e: ApiException) {
        error(e.displayMessage)
    }

    init {
        val abs = getMRepository()
        if (abs != null) {
            (abs as BaseRepository).setCallBack(this)
        }
    }
}
