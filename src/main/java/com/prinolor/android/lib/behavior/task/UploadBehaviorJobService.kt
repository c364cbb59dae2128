/*
 * JobScheduler service that starts periodic uploads of behavior rows. enqueueWork must run first,
 * because it sets the interval and schedules the job under JOB_ID with any network type. When the
 * job starts, onStartJob builds a device-info JSON string and stores it in the companion's
 * phoneInfo. It then resets all stored rows to finished and unuploaded, and starts an RxJava
 * interval. On each tick the interval fetches BehaviorManager.uploadAll and asks
 * BehaviorManager.upload for every id in it.
 */
package com.prinolor.android.lib.behavior.task

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import com.alibaba.fastjson.JSONObject
import com.prinolor.android.lib.behavior.BehaviorManager
import com.prinolor.android.lib.behavior.utils.LogTool

import io.reactivex.rxjava3.core.Observable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * 定时上传行为数据的服务
 */
@SuppressLint("NewApi", "SpecifyJobSchedulerIdRange")
class UploadBehaviorJobService : JobService() {
    /**
     * Returning false tells JobScheduler not to reschedule the job after the system stops it.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }

    companion object {

        private const val TAG = "BehaviorManager"

        /**
         * 上传本地数据时间间隔
         */
        private var Time: Long = 10L

        var phoneInfo: String = ""
        var JOB_ID = 205

        /**
         * The value is stored before scheduling because onStartJob reads it later. For example,
         * secondsec=30 makes each tick fire 30 seconds apart. Scheduling again with the same
         * JOB_ID replaces a job that is still pending.
         */
        fun enqueueWork(context: Context, secondsec: Long) {
            Time = secondsec
            val jobScheduler: JobScheduler = context.getSystemService(JobScheduler::class.java)
            val jobInfo = JobInfo.Builder(JOB_ID, ComponentName(context, UploadBehaviorJobService::class.java))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
            jobScheduler.schedule(jobInfo)
        }
    }

    private fun phoneInfo(): String {
        val json = JSONObject()
        json.put("版本代码", BehaviorManager.versionApp)
        json.put("设备品牌", Build.BRAND)
        json.put("设备型号", Build.MODEL)
        json.put("安卓版本", Build.VERSION.RELEASE)
        json.put("SDK版本", Build.VERSION.SDK_INT)
        // SUPPORTED_ABIS exists from API 21 onward, and its first entry is the device's preferred
        // ABI.
        if (Build.VERSION.SDK_INT >= 21) {
            json.put("CPU架构", Build.SUPPORTED_ABIS[0])
        }
        // If the package lookup fails, the install times are left out and the rest of the JSON is
        // still returned.
        try {
            val packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")

            // 首次安装
            json.put("首次安装", sdf.format(Date(packageInfo.firstInstallTime)))
            // 最近安装
            json.put("最近安装", sdf.format(Date(packageInfo.lastUpdateTime)))
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return json.toString()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        //获取设备信息
        phoneInfo = phoneInfo()
        BehaviorManager.resetAll()//重新启动后数据库中（未上传，未完成）的数据变成（可上传，已完成）
        LogTool.d(TAG, "设备信息---" + phoneInfo)

        // Observable.interval emits for the first time only after one full period, and it emits on
        // RxJava's computation scheduler.
        Observable.interval(Time, TimeUnit.SECONDS).subscribe({
            Log.d(TAG, "执行了任务.....................................")
            val list = BehaviorManager.uploadAll
            for (behavior in list) {
                BehaviorManager.upload(behavior.id)
            }
        })
        // Returning true tells the system the job keeps running after this method returns.
        return true
    }


}
