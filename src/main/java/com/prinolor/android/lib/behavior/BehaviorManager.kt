/*
 * Holds process-wide settings in a companion object, stamps them onto each behavior record before
 * it is stored through a Room DAO, and hands uploads to WorkManager. init must run first: it
 * stores the context, app id, debug flag and app version, opens the database with the context, and
 * starts the timed upload job. The other init overloads set the job id or upload address and then
 * delegate to that base init. Record methods fetch the DAO again on each call, and upload queues a
 * one-time worker for a single stored record.
 */
package com.prinolor.android.lib.behavior

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.prinolor.android.lib.behavior.bean.Behavior
import com.prinolor.android.lib.behavior.dao.BehaviorDao
import com.prinolor.android.lib.behavior.db.BehaviorDb
import com.prinolor.android.lib.behavior.task.UploadBehaviorJobService
import com.prinolor.android.lib.behavior.task.UploadBehaviorWorker
import com.prinolor.android.lib.behavior.utils.LogTool

abstract class BehaviorManager {
    companion object {
        /**
         * Set only by init; upload does nothing while it is null.
         */
        var context: Context? = null
         var TAG = BehaviorManager::class.java.simpleName
        var appid = ""
        var roleType = ""
        var operatorId = ""
        var isDebug = true
        var versionApp: String? = ""//app版本
        /**
         * Replaced by the init overloads that take a url.
         */
        var uploadUrl ="http://upload.example/version1/"

        /**
         * Returns "" when the package lookup fails, and versionName itself may be null; add turns
         * a null or empty value into "".
         */
        private fun getAppVersionName(context: Context): String? {
            return try {
                val packageInfo = context.packageManager.getPackageInfo(
                    context.packageName, 0
                )
                packageInfo?.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        }

        /**
         * Passes no context, so it relies on the database that init opened with one.
         */
        private fun getDao(): BehaviorDao{
            return BehaviorDb.getInstance(null).behaviorDao()
        }

        /**
         * Getter with no caching: each read runs a new query.
         */
        val all: List<Behavior>
            get() = getDao().getBehavior()

        val uploadAll: List<Behavior>
            get() = getDao().getUploadList()

        /**
         * Affects only records added afterwards, because add copies these values at insert time.
         */
        fun setRoole(roleType: String, operatorId: String) {
            this.roleType = roleType
            this.operatorId = operatorId
        }

        fun getById(id: Long): Behavior {
            LogTool.i(TAG, "查询记录：$id")
            return getDao().getById(id)
        }

        fun add(behaviorCode: String, parame: String?): Long {
            return add(Behavior(behaviorCode, parame))
        }

        /**
         * Overwrites the caller's behaviorApp, roleType, operatorId, createTime and verionApp with
         * the current settings, so values set on the record for those fields are lost.
         */
        fun add(behavior: Behavior): Long {
            behavior.behaviorApp = appid
            behavior.roleType = roleType
            behavior.operatorId = operatorId
            behavior.createTime = System.currentTimeMillis()
            behavior.verionApp = if (TextUtils.isEmpty(versionApp)) "" else versionApp.toString()
            val id = getDao().insertBehavior(behavior)
            LogTool.i(TAG, "添加记录：$id")
            return id
        }

        fun getBehaviorById(behaviorId: String): Behavior {
            LogTool.i(TAG, "查询记录：$behaviorId")
            return getDao().getBehaviorById(behaviorId)
        }

        fun updateBehavior(behavior: Behavior): Int {
            LogTool.i(TAG, "修改记录：" + behavior.behaviorId)
            return getDao().updateBehavior(behavior)
        }

        fun startUpload(id: Long) {
            getDao().startUpload(id)
        }

        fun stop(id: Long) {
            getDao().stop(id)
        }

        fun resetUpload(id: Long) {
            getDao().resetUpload(id)
        }

        fun deleteId(id: Long) {
            getDao().deleteId(id)
        }

        fun deleteAll() {
            getDao().deleteAll()
        }

        fun resetAll() {
            getDao().resetAll()
        }

        fun upload(id: Long) {
            // Without init there is no context, and the call returns without error or log.
            if (context != null) {
                val requestBuilder =
                    Data.Builder()
                // The worker input carries the record id under "id" and the stored device info
                // under "phoneJson".
                val data = requestBuilder.putLong("id", id).putString("phoneJson", UploadBehaviorJobService.phoneInfo).build()

                val build =
                    OneTimeWorkRequest.Builder(UploadBehaviorWorker::class.java).setInputData(data).build()
                WorkManager.getInstance(
                    context!!
                ).beginWith(build).enqueue()
            }
        }



        fun init(
            context: Context,
            appid: String,
            secondsec: Long,
            isDebug: Boolean
        ) {
            BehaviorManager.appid = appid
           this.isDebug= isDebug
            this.context = context
            versionApp = getAppVersionName(context)
             BehaviorDb.getInstance(context)
            /**
             * 开启定时上传任务
             */
            UploadBehaviorJobService.enqueueWork(context,secondsec)
        }

        /**
         * JOB_ID is set before delegating, so the job that the base init enqueues uses it.
         */
        fun init(
            context: Context,
            appid: String,
            secondsec: Long,
            what: Int,
            isDebug: Boolean
        ) {
            UploadBehaviorJobService.JOB_ID=what
            init(context,appid,secondsec,isDebug)
        }

        /**
         * Uses url exactly as given, unlike the five-argument overload, which appends a path.
         */
        fun init(
            context: Context,
            appid: String,
            secondsec: Long,
            what: Int,
            isDebug: Boolean,
            url:String
        ) {
            UploadBehaviorJobService.JOB_ID=what
            uploadUrl=url
            init(context,appid,secondsec,isDebug)
        }

        fun init(
            context: Context,
            appid: String,
            secondsec: Long,
            isDebug: Boolean,
            url:String
        ) {
            // For example, "host" becomes "host/version1/"; a url that already ends in "/" gets a
            // double slash.
            uploadUrl=url+"/version1/"
            init(context,appid,secondsec,isDebug)
        }
    }
}
