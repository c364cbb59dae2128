/*
 * Posts four report requests that all send the same five keys from a FiltrateInfo: timeType,
 * companyId from cityId, startTime, endTime and buildingProjectId. They differ only in endpoint
 * and, for the price report, in result type. Each call builds a new JSONObject, so there is no
 * shared state or required call order, and isLoading is always false.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ArchivespricereportBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.PriceIntentionBean;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

public class IntelligencePredictionRepository extends BaseRepository {

    /**
     * The result is parsed into PriceIntentionBean, as in the next two methods.
     */
    public void loadFactors(FiltrateInfo filtrateInfo, CallBack callBack) {
        JSONObject queryParams = new JSONObject();
        queryParams.put("timeType", filtrateInfo.timeType);
        queryParams.put("companyId", filtrateInfo.cityId);
        queryParams.put("startTime", filtrateInfo.startTime);
        queryParams.put("endTime", filtrateInfo.endTime);
        queryParams.put("buildingProjectId", filtrateInfo.buildingProjectId);
        sendPost("yuejiahome/ser/archivesconcernsreport", queryParams, PriceIntentionBean.class, false, callBack);
    }

    /**
     * Same body as loadFactors, sent to a different report endpoint.
     */
    public void queryAreaIntentional(FiltrateInfo filtrateInfo, CallBack callBack) {
        JSONObject queryParams = new JSONObject();
        queryParams.put("timeType", filtrateInfo.timeType);
        queryParams.put("companyId", filtrateInfo.cityId);
        queryParams.put("startTime", filtrateInfo.startTime);
        queryParams.put("endTime", filtrateInfo.endTime);
        queryParams.put("buildingProjectId", filtrateInfo.buildingProjectId);
        sendPost("yuejiahome/ser/archivesidealarereport", queryParams, PriceIntentionBean.class, false, callBack);
    }

    /**
     * Same body as loadFactors, sent to the house type report endpoint.
     */
    public void queryIntentionalType(FiltrateInfo filtrateInfo, CallBack callBack) {
        JSONObject queryParams = new JSONObject();
        queryParams.put("timeType", filtrateInfo.timeType);
        queryParams.put("companyId", filtrateInfo.cityId);
        queryParams.put("startTime", filtrateInfo.startTime);
        queryParams.put("endTime", filtrateInfo.endTime);
        queryParams.put("buildingProjectId", filtrateInfo.buildingProjectId);
        sendPost("yuejiahome/ser/archiveshousetypereport", queryParams, PriceIntentionBean.class, false, callBack);
    }

    /**
     * Same five keys, but the result is parsed into ArchivespricereportBean instead of
     * PriceIntentionBean.
     */
    public void queryPriceIntentionSucess(FiltrateInfo filtrateInfo, CallBack callBack) {
        JSONObject queryParams = new JSONObject();
        queryParams.put("timeType", filtrateInfo.timeType);
        queryParams.put("companyId", filtrateInfo.cityId);
        queryParams.put("startTime", filtrateInfo.startTime);
        queryParams.put("endTime", filtrateInfo.endTime);
        queryParams.put("buildingProjectId", filtrateInfo.buildingProjectId);
        sendPost("yuejiahome/ser/archivespricereport", queryParams, ArchivespricereportBean.class, false, callBack);
    }
}
