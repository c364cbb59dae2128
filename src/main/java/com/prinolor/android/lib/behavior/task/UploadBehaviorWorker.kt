/*
 * WorkManager worker that uploads one stored behavior row. startWork reads "id" and "phoneJson"
 * from the input data and claims the row by setting upload=1. It builds a JSON payload, encrypts
 * it with AESOperator, and sends it asynchronously with OkHttp as form field "params". The
 * callback deletes the row when both the HTTP status and the body's code are 200; otherwise it
 * sets upload=0 so the row can be sent again. mFuture is shared between startWork and the
 * callbacks, and it always completes with Result.success, so WorkManager never retries the work
 * itself.
 */
package com.prinolor.android.lib.behavior.task

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.common.util.concurrent.ListenableFuture
import com.prinolor.android.lib.behavior.BehaviorManager
import com.prinolor.android.lib.behavior.bean.Behavior
import com.prinolor.android.lib.behavior.utils.AESOperator
import com.prinolor.android.lib.behavior.utils.HttpManager
import com.prinolor.android.lib.behavior.utils.LogTool

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar

import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class UploadBehaviorWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : ListenableWorker(appContext, workerParams) {
    private val TAG = "BehaviorManager"
    /**
     * Created in startWork before any path can complete it; OkHttp's callback thread completes it
     * later.
     */
    var mFuture: SettableFuture<Result?>? = null

    @SuppressLint("RestrictedApi")
    private fun success(id: Long, result: Boolean) {
        if (result) {
            BehaviorManager.deleteId(id)
            LogTool.d(TAG, "上传成功，本地删除---" + id)
        } else {
            LogTool.d(TAG, "上传失败，本地标记可重新上传---" + id)
            BehaviorManager.resetUpload(id)
        }
        if (mFuture != null) mFuture!!.set(Result.success())
    }

    private fun upload(b: Long, appversoin: String, map: String) {
        val formBody: RequestBody = FormBody.Builder()
            .add("params", map)
            .build()
        // appversoin is inserted without quotes, so "1.2" yields
        // {"systemType":"1","appVersion":1.2}.
        val headers = "{\"systemType\":\"1\",\"appVersion\":$appversoin}"

        val url = BehaviorManager.uploadUrl
        // "savebehavior" is appended directly, so uploadUrl must already end with a path
        // separator.
        val request: Request = Request.Builder()
            .url(url + "savebehavior")
            .header("headers", headers)
            .post(formBody)
            .build()

        HttpManager.getInstance().httpClient
            .newCall(request).enqueue(object : Callback {
                // On network failure the row goes back to upload=0 and the work completes.
                override fun onFailure(call: Call, e: IOException) {
                    Log.d(TAG, "onFailure: " + e.message)
                    success(b, false)
                }

                @Throws(IOException::class)
                override fun onResponse(call: Call, response: Response) {
                    Log.d(TAG, "${response.protocol} ${response.code} ${response.message}")
                    val code: Int = response.code
                    // Non-200 HTTP codes also put the row back to upload=0 and complete the work.
                    if (code == 200) {
                        val body = response.body!!.string()
                        Log.d(TAG, "onResponse: " + body)
                        val jsonObject = JSON.parseObject(body)
                        // With HTTP 200 but any body code other than 200, the row is reset for
                        // another try instead of being deleted.
                        val codeString = jsonObject.getInteger("code").toInt()
                        success(b, codeString == 200)
                    } else {
                        success(b, false)
                    }
                }
            })
        // Runs as soon as the call is queued, before any response arrives.
        Log.d(TAG, "上传地址: " + BehaviorManager.uploadUrl)
    }

    @SuppressLint("RestrictedApi")
    override fun startWork(): ListenableFuture<Result?> {
        mFuture = SettableFuture.create()
        // A missing "id" defaults to 0.
        val id = inputData.getLong("id", 0)
        val behavior: Behavior? = BehaviorManager.getById(id)
        // upload==1 means another run has already claimed this row, so the work ends without
        // sending anything; a missing row ends the same way.
        if (behavior == null || behavior.upload == 1) {
            if (mFuture != null) mFuture!!.set(Result.success())
        } else {
            // The row is claimed before the request is built, so a second worker for the same id
            // takes the early exit above.
            BehaviorManager.startUpload(id)
            val paramsJson = JSONObject()
            val phoneJson = JSON.parseObject(inputData.getString("phoneJson"))
            // Both timestamps are added only when createTime is positive.
            if (behavior.createTime > 0L) {
                val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                phoneJson["创建时间"] = sdf.format(behavior.createTime)
                phoneJson["上传时间"] = sdf.format(Calendar.getInstance().time)
            }

            paramsJson["phoneSystem"] = 1 // 系统类型(1安卓)
            paramsJson["roleType"] = behavior.roleType // 角色类型
            paramsJson["behaviorNumber"] = behavior.behaviorCode // 行为编码
            // stayTime is in milliseconds and integer division truncates it, so 2500 becomes 2.
            paramsJson["stopSeconds"] = if (behavior.stayTime > 0) behavior.stayTime / 1000 else 0L //停留时长（精确秒）
            paramsJson["phoneJson"] = phoneJson.toString()
            paramsJson["roleType"] = behavior.roleType
            paramsJson["operatorId"] = behavior.operatorId
            // parame is parsed as JSON, wrapped under "detailed_data", and sent as a string under
            // the key "deailedData".
            if (!TextUtils.isEmpty(behavior.parame)) {
                val map = JSONObject()
                map["detailed_data"] = JSON.parse(behavior.parame)
                paramsJson["deailedData"] = map.toString()
            }
            paramsJson["appVersion"] = behavior.verionApp

            val json = paramsJson.toJSONString()
            // The whole payload is encrypted, and only the ciphertext goes into the form field.
            val jm: String = AESOperator.encrypt(json)
            LogTool.d(TAG, "开始上传map---$jm ")

            val appversion: String = behavior.verionApp
            upload(id, appversion, jm)
        }
        // Already completed on the early-exit path; otherwise it completes later from the HTTP
        // callback.
        return mFuture!!
    }
}
