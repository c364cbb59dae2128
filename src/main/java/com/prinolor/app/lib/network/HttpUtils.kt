/*
 * Keeps one shared OkHttp client, the base URL and the retry count in a companion object that init
 * replaces. Until init runs, the client has default settings and the base URL is empty. Each
 * public call launches a coroutine on an IO scope and returns its Job for cancelling. Results and
 * every failure, HTTP errors included, reach the callbacks on the main dispatcher.
 */
package com.prinolor.app.lib.network

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.lifecycle.ViewModel
import com.prinolor.app.lib.network.interfaces.DownLoadResult
import com.prinolor.app.lib.network.interfaces.NetWorkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The app's HTTP client: form POSTs (multipart when the builder has files) to the base URL set by
 * init, and downloads. Work runs on the IO dispatcher; results come back on the main thread.
 */
class HttpUtils {
    companion object {
        private const val TAG = "HttpUtils"
        private var baseUrl: String = ""
        private var retry: Int = 0
        private var isDebug: Boolean = false
        private var client: OkHttpClient = OkHttpClient()
        /**
         * SupervisorJob keeps other requests running when one fails. The scope itself is never
         * cancelled here, so a job only stops if its returned Job is cancelled.
         */
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /**
         * @param timeout connect/read/write timeout in seconds
         * @param retry   how many more times a request is tried after an I/O failure
         */
        fun init(baseUrl: String, timeout: Long, retry: Int, isDebug: Boolean) {
            this.baseUrl = baseUrl
            this.retry = retry
            this.isDebug = isDebug
            // A new client replaces the old one, so calls already running keep the old timeouts.
            client = OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .writeTimeout(timeout, TimeUnit.SECONDS)
                .build()
        }

        /** A relative url joins the base url with one slash between them, whether or not it starts with one. */
        private fun absolute(url: String): String =
            if (url.startsWith("http://") || url.startsWith("https://")) url else baseUrl.trimEnd('/') + "/" + url.trimStart('/')

        fun postForm(builder: HttpBuilder, viewModel: ViewModel?, result: NetWorkResult): Job {
            return scope.launch {
                try {
                    val body = execute(buildPost(builder))
                    // A successful response with no body arrives as an empty string.
                    withContext(Dispatchers.Main) { result.onNext(body) }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) { result.onError(e) }
                }
            }
        }

        private fun buildPost(builder: HttpBuilder): Request {
            // Missing parameters give an empty form; each value is sent as its toString() text.
            val params = builder.parameters ?: HashMap()
            // With no files a URL-encoded form is sent. As soon as there is one file, the whole
            // body, fields included, becomes multipart/form-data.
            val body: RequestBody = if (builder.files.isEmpty()) {
                val form = FormBody.Builder()
                for ((k, v) in params) form.add(k, v.toString())
                form.build()
            } else {
                val multipart = MultipartBody.Builder().setType(MultipartBody.FORM)
                for ((k, v) in params) multipart.addFormDataPart(k, v.toString())
                for ((field, path) in builder.files) {
                    val file = File(path)
                    // The file name goes into the part header; the file is read only when the
                    // request is written, so a missing path fails at send time as an IOException.
                    multipart.addFormDataPart(field, file.name, file.asRequestBody("application/octet-stream".toMediaTypeOrNull()))
                }
                multipart.build()
            }
            // The builder's tag is attached to the request, so callers can find the call by it.
            val request = Request.Builder().url(absolute(builder.url)).post(body).tag(builder.tag)
            if (builder.headers != null) request.header("headers", builder.headers)
            if (isDebug) Log.d(TAG, "${absolute(builder.url)} $params")
            return request.build()
        }

        private fun execute(request: Request): String {
            var attempt = 0
            while (true) {
                try {
                    client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.message}")
                        // use closes the response even on return; the body is read completely into
                        // a string.
                        return response.body?.string() ?: ""
                    }
                } catch (e: IOException) {
                    // attempt++ compares before adding, so with retry 2 a request that keeps
                    // failing runs three times and then the last IOException is thrown. Other
                    // exceptions are not retried.
                    if (attempt++ >= retry) throw e
                }
            }
        }

        fun downloadBitmap(url: String, result: DownLoadResult<Bitmap>): Job {
            return scope.launch {
                try {
                    val bytes = client.newCall(Request.Builder().url(absolute(url)).build()).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.message}")
                        response.body!!.bytes()
                    }
                    // decodeByteArray returns null for data that is not an image, and that is
                    // turned into an error for onError.
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        ?: throw IOException("not a picture: $url")
                    withContext(Dispatchers.Main) { result.onNext(bitmap) }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) { result.onError(e) }
                }
            }
        }

        fun downloadFile(viewModel: ViewModel?, url: String, savePath: String, result: DownLoadResult<String>): Job {
            return scope.launch {
                try {
                    client.newCall(Request.Builder().url(absolute(url)).build()).execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code} ${response.message}")
                        val body = response.body!!
                        // contentLength is -1 when the server sends no length; then no progress is
                        // reported, only the final onNext.
                        val total = body.contentLength()
                        val file = File(savePath)
                        // Creates missing parent folders; an existing file at savePath is
                        // overwritten.
                        file.parentFile?.mkdirs()
                        var current = 0L
                        body.byteStream().use { input ->
                            FileOutputStream(file).use { output ->
                                val buffer = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buffer)
                                    if (n < 0) break
                                    output.write(buffer, 0, n)
                                    current += n
                                    val done = current
                                    // Switches to the main thread for every buffer read, and the
                                    // download waits for each switch. The percentage is
                                    // done*100/total, so 4096 of 16384 bytes gives 25.
                                    if (total > 0) withContext(Dispatchers.Main) {
                                        result.Progress((done * 100 / total).toInt(), done, total)
                                    }
                                }
                            }
                        }
                    }
                    // onNext comes after the streams and the response are closed, so the file is
                    // complete on disk by then.
                    withContext(Dispatchers.Main) { result.onNext(savePath) }
                } catch (e: Exception) {
                    // On failure, a partly written file stays at savePath.
                    withContext(Dispatchers.Main) { result.onError(e) }
                }
            }
        }
    }
}
