/*
 * Builds request bodies for two stock-report queries from a FiltrateInfo filter plus level and
 * sort arguments, then hands each body to the inherited sendPost with Stockreport as the result
 * class. Both methods send the same filter and sort keys to different paths, and only loadSuccess
 * adds levelId.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository

import com.alibaba.fastjson.JSONObject
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Stockreport
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo

class StockreportNewRespository : BaseRepository() {

    /**
     * Posts to product/listreport and passes isShowProgress and the callback straight through.
     * companyId is filled from filtrateInfo.cityId, and businessType is null whenever
     * selectProductData is null.
     */
    fun loadSuccess(
        isShowProgress: Boolean,
        filtrateInfo: FiltrateInfo,
        level: Int?,
        levelId: String?,
        sortFieldType: Int?,
        sortType: String?,
        callback: CallBack?
    ) {
        var params = JSONObject()
        params["companyId"] = filtrateInfo.cityId //公司
        params["buildingProjectId"] = filtrateInfo.buildingProjectId //项目
        params["level"] = level //级别
        params["levelId"] = levelId//公司id/项目id或者代理商id
        params["businessType"] = filtrateInfo.selectProductData?.code//业务类型
        params["sortFieldType"] = sortFieldType//排序字段
        params["sortType"] = sortType//排序方式
        sendPost("product/listreport", params, Stockreport::class.java, isShowProgress, callback)
    }

    /**
     * Sends the same keys as loadSuccess except levelId, posted to product/producttypereport. The
     * parameter order differs, with level last, so arguments copied positionally from a
     * loadSuccess call land in the wrong slots.
     */
    fun loadTrendreport(
        isShowProgress: Boolean,
        filtrateInfo: FiltrateInfo,
        sortFieldType: Int?,
        sortType: String?,
        level: Int?,
        callback: CallBack?
    ) {
        var params = JSONObject()
        params["companyId"] = filtrateInfo.cityId //公司
        params["buildingProjectId"] = filtrateInfo.buildingProjectId //项目
        params["businessType"] = filtrateInfo.selectProductData?.code//业务类型
        params["sortFieldType"] = sortFieldType//排序字段
        params["sortType"] = sortType//排序方式
        params["level"] = level//层级
        sendPost("product/producttypereport", params, Stockreport::class.java, isShowProgress, callback)
    }
}
