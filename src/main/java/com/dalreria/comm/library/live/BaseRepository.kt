/*
 * Builds HTTP form requests for repository subclasses and routes their responses to a CallBack.
 * The sendPost overloads fill in defaults and lead into send(builder, parameters, ...), which
 * drops empty parameters and packs the rest as one JSON string under the form field params,
 * encrypted when JConstant.isEncrypt() is on. send(builder, cl, listener) then checks the network,
 * adds the token and headers, loads the listener and options into an RxSubscriber and hands it to
 * postForm. The upload and uplaod overloads post one file per request, and the list variants chain
 * those requests one after another. Each Job that postForm starts is kept so unSubscribe can
 * cancel them.
 */
package com.dalreria.comm.library.live

import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.common.JConstant
import com.dalreria.comm.library.emum.UploadType
import com.dalreria.comm.library.entitys.UploadBean
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.comm.library.utils.AESOperator
import com.prinolor.app.lib.network.HttpBuilder
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.network.exception.ApiException
import com.prinolor.app.lib.network.exception.CodeException
import com.prinolor.app.lib.network.interfaces.NetWorkResult
import kotlinx.coroutines.Job
import org.prinolor.android.live.AbsRepository
import org.prinolor.android.utils.RxActivityTool
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxKeyboardTool
import org.prinolor.android.utils.RxLogTool
import org.prinolor.android.utils.RxNetTool
import org.prinolor.android.utils.RxTool

open class BaseRepository : AbsRepository() {
    /**
     * Fallback receiver that send(builder, cl, listener) uses whenever a call passes a null
     * listener; BaseViewModel stores itself here.
     */
    private var callBack: CallBack? = null
    /**
     * Jobs of the requests started through postForm, kept so unSubscribe can cancel them; this
     * class only ever adds to it.
     */
    private val jobs: ArrayList<Job> = ArrayList()
    fun setCallBack(callBack: CallBack) {
        this.callBack = callBack
    }

    /**
     * Copies the progress, cancel and message options onto a new builder for method; the value
     * returned comes from the parameter-packing send, so it is the cleaned JSON string or an empty
     * string.
     */
    open fun send(method: String, parameters: JSONObject?, cl: Class<*>?, isShowProgress: Boolean, msg: String?, isCancel: Boolean, listener: CallBack?): String? {
        val builder = HttpBuilder.getBuilder(method)
        builder.isShowProgress = isShowProgress
        builder.isCancel = isCancel
        builder.msg = msg
        return send(builder, parameters, cl, listener)
    }

    /**
     * Every sendPost overload ends here, with an empty message and isCancel true; the shorter
     * overloads below pass null for cl and false for isShowProgress when they omit them.
     */
    open fun sendPost(method: String, parameters: JSONObject?, cl: Class<*>?, isShowProgress: Boolean, listener: CallBack?): String? {
        return send(method, parameters, cl, isShowProgress, "", true, listener)
    }

    open fun sendPost(method: String, listener: CallBack?): String? {
        return sendPost(method, false, listener)
    }

    open fun sendPost(method: String, parameters: com.alibaba.fastjson.JSONObject?, cl: Class<*>?, listener: CallBack?): String? {
        return sendPost(method, parameters, cl, false, listener)
    }

    open fun sendPost(method: String, parameters: com.alibaba.fastjson.JSONObject?, listener: CallBack?): String? {
        return sendPost(method, parameters, null, false, listener)
    }

    open fun sendPost(method: String, parameters: com.alibaba.fastjson.JSONObject?, isShowProgress: Boolean, listener: CallBack?): String? {
        return sendPost(method, parameters, null, isShowProgress, listener)
    }

    open fun sendPost(method: String, isShowProgress: Boolean, listener: CallBack?): String? {
        return sendPost(method, null, null, isShowProgress, listener)
    }

    open fun upload(method: String, path: String?, listener: CallBack?) {
        upload(method, path, null, listener)
    }

    /**
     * Posts one file as the form field file and expects an UploadBean back; a null or empty path
     * still sends the request, just without a file. A non-null map becomes the builder's
     * parameters as is, so the token added later in send lands in the caller's map.
     */
    open fun upload(method: String, path: String?, map: HashMap<String, Any>?, listener: CallBack?) {
        val builder = HttpBuilder.getBuilder(method)
        if (!RxDataTool.isNullString(path)) {
            builder.setFile("file", path!!)
        }
        if (map == null) {
            builder.parameters = HashMap()
        } else {
            builder.parameters = map
        }
        send(builder, UploadBean::class.java, listener)
    }

    /**
     * Uploads paths one at a time, starting the next request only after the previous one succeeds,
     * and collects each UploadBean into urls; when the list runs out the last RxResult is reused
     * to carry urls to listener. paths must not be empty at the start, since paths[0] throws on an
     * empty list, and it is emptied as the chain goes. On an error the chain stops, leaving unsent
     * paths in paths and finished beans in urls. Example: [a, b] sends a, removes it, recurses,
     * sends b, then reports [beanA, beanB].
     */
    open fun uplaod(uploadType: UploadType, paths: MutableList<String>, map: HashMap<String, Any>?,
                    urls: MutableList<UploadBean>, listener: CallBack) {
        val path = paths[0]
        uplaod(uploadType, path, map, object : CallBack {
            override fun onError(e: ApiException) {
                listener.onError(e)
            }

            override fun onNext(result: RxResult) {
                urls.add(result.getResult() as UploadBean)
                // remove drops the first entry equal to path, which is the one at index 0 just
                // sent, so a path listed twice is uploaded twice.
                paths.remove(path)
                if (paths.size == 0) {
                    result.setResult(urls)
                    listener.onNext(result)
                } else {
                    uplaod(uploadType, paths, map, urls, listener)
                }
            }
        })
    }

    /**
     * Same chaining as the variant above, but without extra form fields.
     */
    open fun uplaod(uploadType: UploadType, paths: MutableList<String>, urls: MutableList<UploadBean>, listener: CallBack) {
        val path = paths[0]
        uplaod(uploadType, path, object : CallBack {
            override fun onError(e: ApiException) {
                listener.onError(e)
            }

            override fun onNext(result: RxResult) {
                urls.add(result.getResult() as UploadBean)
                paths.remove(path)
                if (paths.size == 0) {
                    result.setResult(urls)
                    listener.onNext(result)
                } else {
                    uplaod(uploadType, paths, urls, listener)
                }
            }
        })
    }

    /**
     * Chains uploads like the list variants above but appends each fileUrl to sb followed by a
     * comma, then strips the last comma before reporting the string; text already in sb stays as a
     * prefix. Example: urls u1 and u2 build "u1,u2," which is trimmed to "u1,u2".
     */
    open fun uplaod(uploadType: UploadType, paths: MutableList<String>, sb: StringBuffer, listener: CallBack) {
        val path = paths[0]
        uplaod(uploadType, path, object : CallBack {
            override fun onError(e: ApiException) {
                listener.onError(e)
            }

            override fun onNext(result: RxResult) {
                sb.append((result.getResult() as UploadBean).fileUrl).append(",")
                paths.remove(path)
                if (paths.size == 0) {
                    // At least one URL and comma were appended before this point, so deleting the
                    // final character removes exactly that trailing comma.
                    sb.delete(sb.length - 1, sb.length)
                    result.setResult(sb.toString())
                    listener.onNext(result)
                } else {
                    uplaod(uploadType, paths, sb, listener)
                }
            }
        })
    }

    /**
     * Uploads only paths[0] and passes its result straight through; the rest of the list is
     * neither sent nor removed.
     */
    open fun uplaod(uploadType: UploadType, paths: MutableList<String>, listener: CallBack) {
        val path = paths[0]
        uplaod(uploadType, path, object : CallBack {
            override fun onError(e: ApiException) {
                listener.onError(e)
            }

            override fun onNext(result: RxResult) {
                listener.onNext(result)
            }
        })
    }

    /**
     * Comma-joining chain like the one above, sending map as extra form fields with every file;
     * the same map instance is reused for each request.
     */
    open fun uplaod(uploadType: UploadType, paths: MutableList<String>, map: HashMap<String, Any>?,
                    sb: StringBuffer, listener: CallBack) {
        val path = paths[0]
        uplaod(uploadType, path, map, object : CallBack {
            override fun onError(e: ApiException) {
                listener.onError(e)
            }

            override fun onNext(result: RxResult) {
                sb.append((result.getResult() as UploadBean).fileUrl).append(",")
                paths.remove(path)
                if (paths.size == 0) {
                    sb.delete(sb.length - 1, sb.length)
                    result.setResult(sb.toString())
                    listener.onNext(result)
                } else {
                    uplaod(uploadType, paths, map, sb, listener)
                }
            }
        })
    }

    /**
     * Single-file counterpart of the map variants: uploads paths[0] with map and forwards the
     * result unchanged.
     */
    open fun uplaod(uploadType: UploadType, paths: MutableList<String>, map: HashMap<String, Any>?, listener: CallBack) {
        val path = paths[0]
        uplaod(uploadType, path, map, object : CallBack {
            override fun onError(e: ApiException) {
                listener.onError(e)
            }

            override fun onNext(result: RxResult) {
                listener.onNext(result)
            }
        })
    }

    open fun uplaod(uploadType: UploadType, path: String?, listener: CallBack?) {
        upload(uploadType.eurl, path, listener)
    }

    open fun uplaod(uploadType: UploadType, path: String?, map: HashMap<String, Any>?, listener: CallBack?) {
        upload(uploadType.eurl, path, map, listener)
    }

    /**
     * Returns the JSON that was sent, or an empty string when parameters is null or ends up empty.
     * Empty values are removed from the caller's object itself, so parameters is changed by this
     * call.
     */
    open fun send(builder: HttpBuilder, parameters: JSONObject?, cl: Class<*>?, listener: CallBack?): String? {
        val map = HashMap<String, Any>()
        if (parameters != null) {
            // Keys are collected first and removed afterwards, because removing them inside the
            // loop over keys would alter the key set while it is being iterated.
            val empy: MutableList<String> = mutableListOf()
            for (key in parameters.keys) {
                if (RxDataTool.isEmpty(parameters[key])) {
                    empy.add(key)
                }
            }
            for (s in empy) {
                parameters.remove(s)
            }
            // When nothing is left, params is left out and the builder still gets an empty map,
            // which lets send add the token to it.
            if (parameters.size > 0) {
                if (RxActivityTool.isAppDebug(RxTool.getContext())) {
                    RxLogTool.d(builder.url + "params", parameters.toJSONString())
                }
                if (JConstant.isEncrypt()) {
                    map["params"] = AESOperator.encrypt(parameters.toJSONString())
                } else {
                    map["params"] = parameters.toJSONString()
                }
            }
        }
        // Replaces whatever parameters the builder already held.
        builder.parameters = map
        send(builder, cl, listener)
        return if (parameters != null && parameters.size > 0) parameters.toJSONString() else ""
    }

    /**
     * Hides the soft keyboard, then reports through listener or, when that is null, the stored
     * callBack. On the error paths one of them must be non-null, because l!! throws otherwise. A
     * null or empty url sends nothing and calls no callback.
     */
    open fun send(builder: HttpBuilder, cl: Class<*>?, listener: CallBack?) {
        RxKeyboardTool.hideSoftInput(RxActivityTool.currentActivity())
        val l = if (listener != null) listener else callBack

        if (RxNetTool.isNetworkAvailable(RxTool.getContext())) {
            if (!RxDataTool.isNullString(builder.url)) {
                try {
                    // The subscriber gathers the listener and the request options; postForm later
                    // feeds it the raw response string or the error.
                    val mSubscriberOnNextListeners = RxSubscriber()
                    mSubscriberOnNextListeners.setmSubscriberOnNextListener(l)
                    mSubscriberOnNextListeners.setContext(this.getmContext())
                    mSubscriberOnNextListeners.setMethod(builder.url)
                    mSubscriberOnNextListeners.setData(cl)
                    mSubscriberOnNextListeners.msg = builder.msg
                    mSubscriberOnNextListeners.cancel = builder.isCancel
                    mSubscriberOnNextListeners.baseCode = setBaseCode()
                    mSubscriberOnNextListeners.isShowProgress = builder.isShowProgress
                    // The token is added only when one is stored and the builder has a parameter
                    // map; a builder whose parameters are null is sent without it.
                    if (!RxDataTool.isNullString(JConstant.getToken()) && builder.parameters != null) {
                        builder.parameters!!.put("token", JConstant.getToken()!!)
                    }
                    builder.tag = fragmentName
                    builder.headers = JConstant.getHeardsVal()
                    mSubscriberOnNextListeners.startTime =
                            System.currentTimeMillis()
                    postForm(builder, mSubscriberOnNextListeners)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("BaseRepository", e.message ?: "")
                    l!!.onError(ApiException(null, CodeException.RUNTIME_ERROR, "无网络连接，请检查网络是否正常", builder.url))
                }
            }
        } else {
            l!!.onError(ApiException(null, CodeException.RUNTIME_ERROR, "无网络连接，请检查网络是否正常", builder.url))
        }

    }

    // Kotlin callers use both jsonObject and getJsonObject().
    val jsonObject: JSONObject
        /**
         * JvmName renames this getter, since its default JVM name getJsonObject would clash with
         * the function below; each read returns a new empty JSONObject.
         */
        @JvmName("newJsonObject") get() = JSONObject()

    fun getJsonObject(): JSONObject {
        return JSONObject()
    }

    /**
     * The codes go to every RxSubscriber as baseCode; subclasses override this to supply their own
     * set.
     */
    open fun setBaseCode(): IntArray {
        val baseCode = intArrayOf(101, 102, 103, 104, 105)
        return baseCode
    }

    /**
     * Calls HttpUtils.postForm with getViewModel() and forwards the raw string or the Throwable to
     * subscriber; the returned Job is stored so unSubscribe can cancel it, which an override that
     * skips addJob would lose.
     */
    open fun postForm(builder: HttpBuilder, subscriber: RxSubscriber){
        val job = HttpUtils.postForm(builder, getViewModel(), object : NetWorkResult {
            override fun onNext(result: String) {
                subscriber.onNext(result)
            }

            override fun onError(e: Throwable) {
                subscriber.onError(e)
            }
        })
        addJob(job)
    }

    fun addJob(job: Job) {
        jobs.add(job)
    }

    /**
     * Runs the base cleanup first, then cancels every stored job.
     */
    override fun unSubscribe() {
        super.unSubscribe()
        if (!jobs.isEmpty()) {
            for (job in jobs) {
                job.cancel()
            }
        }
    }
}
