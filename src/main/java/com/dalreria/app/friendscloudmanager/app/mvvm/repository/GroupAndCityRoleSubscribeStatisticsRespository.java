/*
 * Posts subscription statistics requests built from a FiltrateInfo. Each call builds a new
 * JSONObject, so no parameters carry over between calls and the caller passes the sort choice
 * every time. The product report and the summary report send the same filter and sort fields, with
 * the summary adding level 1, and both are parsed into StatisticsBen. The trend request sends only
 * company, project and level, and is parsed as a plain JSONObject with isLoading fixed to false.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

public class GroupAndCityRoleSubscribeStatisticsRespository extends BaseRepository {
    /**
     * Same body as requestStatistics except for the level key, and sent to the product report
     * endpoint.
     */
    public void loadFormat(boolean isLoading, FiltrateInfo filtrateInfo, Integer sortFeildType, String sortType, CallBack callback) {
        JSONObject productSubscribeJson = new JSONObject();
        productSubscribeJson.put("timeType", filtrateInfo.timeType);
        productSubscribeJson.put("startTime", filtrateInfo.startTime);
        productSubscribeJson.put("endTime", filtrateInfo.endTime);
        productSubscribeJson.put("companyId", filtrateInfo.cityId);
        productSubscribeJson.put("buildingProjectId", filtrateInfo.buildingProjectId);
        productSubscribeJson.put("sortFieldType", sortFeildType);
        productSubscribeJson.put("sortType", sortType);
        sendPost("subscription/subscriptionproductreport", productSubscribeJson, StatisticsBen.class, isLoading, callback);
    }

    /**
     * companyId is taken from the filter's cityId; the sort field and direction are put exactly as
     * the caller passes them.
     */
    public void requestStatistics(boolean isLoading, FiltrateInfo filtrateInfo, Integer sortFeildType, String sortType, CallBack callback) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("timeType", filtrateInfo.timeType);
        requestJson.put("startTime", filtrateInfo.startTime);
        requestJson.put("endTime", filtrateInfo.endTime);
        requestJson.put("companyId", filtrateInfo.cityId);
        requestJson.put("buildingProjectId", filtrateInfo.buildingProjectId);
        requestJson.put("level", 1);
        requestJson.put("sortFieldType", sortFeildType);
        requestJson.put("sortType", sortType);
        sendPost("subscription/subscriptionreport", requestJson, StatisticsBen.class, isLoading, callback);
    }

    //获得认购趋势数据
    public void requestTrendcharts(FiltrateInfo filtrateInfo, CallBack callBack) {
        // No time keys are sent, so the trend ignores the filter's time type and range.
        JSONObject requestObj = new JSONObject();
        requestObj.put("companyId", filtrateInfo.cityId);
        requestObj.put("buildingProjectId", filtrateInfo.buildingProjectId);
        requestObj.put("level", 1);
        sendPost("subscription/subscriptiontrendreport", requestObj, JSONObject.class, false, callBack);
    }
}
