/*
 * Builds JSON request bodies for homepage, scene and sales endpoints and sends them through
 * sendPost from BaseMainRepository. Every call except fetchHeatMap hands the caller's CallBack
 * straight to sendPost. fetchHeatMap wraps it so a successful LocationBean response goes through
 * downloadFile. When jsonDataPath is set, downloadFile fetches that file to ZipUtils.getZipPath(),
 * parses it into customAddrList and only then calls onNext; otherwise it forwards the result as
 * is. Some calls use the four-argument sendPost without a Boolean; others pass isShowLoading or
 * false.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.repository

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.repository.BaseMainRepository
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.BannerBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.CaseSceneBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.CourtCaselive
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.OpenOnlineBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.SaleonlineBean
import com.dalreria.senior.manager.lib.entity.LocationBean
import com.dalreria.senior.manager.lib.widget.utils.ZipUtils
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.network.exception.ApiException
import com.prinolor.app.lib.network.interfaces.DownLoadResult
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxFileTool
import org.prinolor.android.utils.RxLogTool

class YJCloudRepository : BaseMainRepository() {

    fun fetchPolyMsgDetail(callBack: CallBack) {
        // Copies the inherited jsonObject property into a local of the same name, so the infoId
        // below is written into that object.
        val jsonObject = jsonObject
        // The infoId is a fixed literal, and the response is kept as a raw String.
        jsonObject["infoId"] = "202011051710127370"
        sendPost("polymsg/polymsgdetail", jsonObject, String::class.java, callBack)
    }

    /**
     * 拉取多场景数据
     *
     * @param companyId    分公司id
     * @param caseTimeType 时间类型
     */
    fun fetchCaseSceneData(companyId: String?, caseTimeType: Int, isShowLoading: Boolean, callback: CallBack) {
        // A null companyId is put into the body as is.
        val params = JSONObject()
        params["companyId"] = companyId
        params["timeType"] = caseTimeType
        // The caller's isShowLoading flag is passed through to sendPost.
        sendPost("yuejiahomepage/casescenedata", params, CaseSceneBean::class.java, isShowLoading, callback)
    }

    /**
     * 拉取法庭拍案数据
     *
     * @param companyId 分公司id
     */
    fun fetchCourtCaselive(companyId: String?, callback: CallBack) {
        val params = JSONObject()
        params["companyId"] = companyId
        sendPost("yuejiahomepage/courtcaselive", params, CourtCaselive::class.java, false, callback)
    }

    fun fetchHeatMap(filtrateInfo: FiltrateInfo, callback: CallBack) {
        val params = JSONObject()
        // Unlike SaleOnLineRepository.loadHeatMap, timeType is fixed at -1 and no start or end
        // time is sent. The marketing endpoint is used whatever the merchant type.
        params["timeType"] = -1
        params["companyId"] = filtrateInfo.cityId
        params["buildingProjectId"] = filtrateInfo.buildingProjectId

        sendPost("marketing/yuejiahome/getcustomdistributionjsondata", params, LocationBean::class.java,
                false, object : CallBack {
            override fun onError(e: ApiException) {
                // Request errors go to the caller unchanged, with no download attempted.
                callback.onError(e)
            }

            override fun onNext(result: RxResult) {
                // Success is routed through downloadFile, so the caller gets a result only after
                // any file download has finished.
                downloadFile(result, callback)
            }
        })
    }

    /**
     * 拉取开案数据
     *
     * @param companyId    分公司id
     */
    @BehaviorClick(code = "qy-0289")
    fun fetchOpenOnline(companyId: String?, timeType: Int, isShowLoading: Boolean, callback: CallBack): String? {
        val params = JSONObject()
        params["companyId"] = companyId
        params["timeType"] = timeType
        // Returns sendPost's String? result to the caller.
        return sendPost("yuejiascene/openonline", params, OpenOnlineBean::class.java, isShowLoading, callback)
    }

    /**
     * 拉取营销热度签约等数据
     *
     * @param companyId          分公司id
     * @param onLineTimeType 时间类型
     */
    fun fetchSaleonlineData(companyId: String?, onLineTimeType: Int, isShowLoading: Boolean, callBack: CallBack) {
        val params = JSONObject()
        params["companyId"] = companyId
        // The onLineTimeType argument is sent under the key timeType.
        params["timeType"] = onLineTimeType
        sendPost("yuejiayunsales/saleonline", params, SaleonlineBean::class.java, isShowLoading, callBack)
    }

    fun getBanner(callBack: CallBack) {
        // No request body is sent, and the four-argument form passes no loading flag.
        sendPost("yuejiahomepage/getyuejiahomebanner", null, BannerBean::class.java, callBack)
    }

    /**
     * 下载json文件
     */
    private fun downloadFile(result: RxResult, callback: CallBack) {
        // The cast assumes the response was parsed as LocationBean, as fetchHeatMap requests;
        // another type would throw ClassCastException.
        val locationBean = result.result as LocationBean
        // A null or empty jsonDataPath means no download; the server's result is forwarded
        // unchanged.
        if (RxDataTool.isNullString(locationBean.jsonDataPath)) {
            callback.onNext(result)
        } else {
            if (!RxFileTool.isFileExists(ZipUtils.getZipPath())) {
                RxFileTool.deleteFile(ZipUtils.getZipPath())
            }

            // The file always goes to the one path from ZipUtils.getZipPath().
            HttpUtils.downloadFile(viewModel, locationBean.jsonDataPath, ZipUtils.getZipPath(), object : DownLoadResult<String> {
                override fun Progress(progress: Int, currentSize: Long, totalSize: Long) {

                }

                override fun onError(e: Throwable) {
                    // Download failures are wrapped in ApiException to match the CallBack's
                    // onError type.
                    callback.onError(ApiException(e))
                }

                override fun onNext(paht: String) {
                    val data: String? = ZipUtils.readDataFile(paht)
                    // Parsed JSON array entries replace customAddrList on the same LocationBean,
                    // which is then put back into result.
                    locationBean.customAddrList = JSON.parseArray(data, LocationBean.CustomAddrList::class.java)
                    result.result = locationBean

                    // The caller is notified before the debug log line runs.
                    callback.onNext(result)

                    RxLogTool.d("downLoaodZip", "${result.toString()}---------------${data}")
                }

            })
        }
    }

}
