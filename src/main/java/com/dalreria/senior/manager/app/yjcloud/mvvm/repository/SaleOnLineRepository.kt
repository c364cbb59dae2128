/*
 * Builds JSON POST bodies from a FiltrateInfo filter for several sales-statistics endpoints and
 * sends them with sendPost from BaseRepository. Most loaders hand the caller's CallBack straight
 * to sendPost. The heat-map loader wraps it, so a successful LocationBean response first goes
 * through downloadFile before the caller sees it. downloadFile forwards the result unchanged when
 * jsonDataPath is empty. Otherwise it downloads that file to ZipUtils.getZipPath(), parses it into
 * customAddrList on the same LocationBean and only then calls onNext. Request failures and
 * download failures both reach the caller's onError.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.repository

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.ConcernBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.ElectronBookBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.IntentionPriceBean
import com.dalreria.senior.manager.lib.entity.LocationBean
import com.dalreria.senior.manager.lib.widget.utils.ZipUtils
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.network.exception.ApiException
import com.prinolor.app.lib.network.interfaces.DownLoadResult
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxFileTool
import org.prinolor.android.utils.RxLogTool

class SaleOnLineRepository : BaseRepository() {

    /**
     * Sends the five filter fields as given, with FiltrateInfo.cityId going out under the key
     * companyId; the response is parsed as ConcernBean.
     */
    fun loadConcern(filtrateInfo: FiltrateInfo, callback: CallBack) {
        val params = JSONObject()

        params.put("timeType", filtrateInfo.timeType)
        params.put("startTime", filtrateInfo.startTime)
        params.put("endTime", filtrateInfo.endTime)
        params.put("companyId", filtrateInfo.cityId)
        params.put("buildingProjectId", filtrateInfo.buildingProjectId)

        sendPost("yuejiayunsales/getbuildingMatching", params, ConcernBean::class.java, false, callback)
    }

    /**
     * 加载电子楼书数据
     * timeType 							//时间类型
     * startTime                            //自定义时间起始值
     * endTime                             //自定义时间结束值
     * cityId                               //城市id
     * buildingProjectId                //楼盘id
     */
    @BehaviorClick(code = "qy-0231")
    fun loadElectronBook(filtrateInfo: FiltrateInfo, callback: CallBack): String? {
        // Unlike the other loaders here, this one returns sendPost's String? result and adds a
        // fixed isHome of 0 ahead of the same five filter fields.
        val params = JSONObject()

        params.put("isHome", 0)
        params.put("timeType", filtrateInfo.timeType)
        params.put("startTime", filtrateInfo.startTime)
        params.put("endTime", filtrateInfo.endTime)
        params.put("companyId", filtrateInfo.cityId)
        params.put("buildingProjectId", filtrateInfo.buildingProjectId)

        return sendPost("yuejiayunsales/reportbrowse", params, ElectronBookBean::class.java, false, callback)
    }

    fun loadHeatMap(filtrateInfo: FiltrateInfo, callback: CallBack) {
        val params = JSONObject()
        params.put("timeType", filtrateInfo.timeType)
        params.put("startTime", filtrateInfo.startTime)
        params.put("endTime", filtrateInfo.endTime)
        params.put("companyId", filtrateInfo.cityId)
        params.put("buildingProjectId", filtrateInfo.buildingProjectId)

        // The endpoint is picked from the app-wide merchantBean at call time: any merchantType
        // other than 2 uses the marketing path, and 2 uses the home path. Both responses are
        // parsed as LocationBean.
        sendPost(if (MyAppInit.getInstance().merchantBean.merchantType != 2) {
            "marketing/yuejiahome/getcustomdistributionjsondata"
        } else {
            "home/getcustomdistributiondata"
        }, params, LocationBean::class.java, false, object : CallBack {
            // Request errors go to the caller unchanged; no download is attempted.
            override fun onError(e: ApiException) {
                callback.onError(e)
            }

            // A successful response is not passed on directly; downloadFile decides whether a file
            // must be fetched first.
            override fun onNext(result: RxResult) {
                downloadFile(result, callback)
            }
        })
    }

    /**
     * 加载置业意向数据
     * timeType 							//时间类型
     * startTime                            //自定义起始时间
     * endTime                             //自定义结束时间
     * cityId                               //城市id
     * buildingProjectId                //楼盘id
     */
    fun loadIntentionPrice(filtrateInfo: FiltrateInfo, callback: CallBack) {
        val params = JSONObject()

        params.put("timeType", filtrateInfo.timeType)
        params.put("startTime", filtrateInfo.startTime)
        params.put("endTime", filtrateInfo.endTime)
        params.put("companyId", filtrateInfo.cityId)
        params.put("buildingProjectId", filtrateInfo.buildingProjectId)

        sendPost("yuejiayunsales/archivesprice", params, IntentionPriceBean::class.java, false, callback)
    }

    /**
     * 下载json文件
     */
    private fun downloadFile(result: RxResult, callback: CallBack) {
        // The cast relies on loadHeatMap having asked sendPost for LocationBean; any other result
        // type would throw ClassCastException here.
        val locationBean = result.result as LocationBean
        // With a null or empty jsonDataPath there is nothing to download, so the response goes out
        // with customAddrList exactly as the server sent it.
        if (RxDataTool.isNullString(locationBean.jsonDataPath)) {
            callback.onNext(result)
        } else {
            if (!RxFileTool.isFileExists(ZipUtils.getZipPath())) {
                RxFileTool.deleteFile(ZipUtils.getZipPath())
            }

            // Every download writes to the single path from ZipUtils.getZipPath(), and the request
            // is tied to the inherited viewModel.
            HttpUtils.downloadFile(viewModel, locationBean.jsonDataPath, ZipUtils.getZipPath(), object : DownLoadResult<String> {
                // Progress updates are ignored; the caller hears only about completion or failure.
                override fun Progress(progress: Int, currentSize: Long, totalSize: Long) {

                }

                override fun onError(e: Throwable) {
                    // The Throwable is wrapped in ApiException so the caller's CallBack gets the
                    // same error type as for a failed request.
                    callback.onError(ApiException(e))
                }

                override fun onNext(paht: String) {
                    // Reads the file at the path the download reports; data may be null.
                    val data: String? = ZipUtils.readDataFile(paht)
                    // Replaces customAddrList with the parsed JSON array of CustomAddrList items.
                    locationBean.customAddrList = JSON.parseArray(data, LocationBean.CustomAddrList::class.java)
                    // Puts the same, now filled LocationBean back into result before the caller is
                    // notified.
                    result.result = locationBean

                    callback.onNext(result)

                    // The log runs only after callback.onNext has returned.
                    RxLogTool.d("downLoaodZip", "${result.toString()}---------------${data}")
                }

            })
        }
    }
}
