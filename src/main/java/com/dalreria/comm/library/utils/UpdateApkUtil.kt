/*
 * Sends a POST with no parameters to the newestversion endpoint through a fresh BaseRepository and
 * asks for the answer parsed as a VersionBean. The outcome goes to callBack. The activity is
 * nullable and is passed on as the repository's context.
 */
package com.dalreria.comm.library.utils

import androidx.appcompat.app.AppCompatActivity
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.update.VersionBean

/**
 * Asks the backend for the newest app version; the callback gets a VersionBean
 * (VersionBean.isUpdate tells whether it is newer than this install).
 */
class UpdateApkUtil {
    companion object {
        const val NEWEST_VERSION = "newestversion"

        fun Update(activity: AppCompatActivity?, callBack: CallBack) {
            val repository = BaseRepository()
            repository.setmContext(activity)
            repository.sendPost(NEWEST_VERSION, null, VersionBean::class.java, callBack)
        }
    }
}
