/*
 * Posts the top-level subscription reports: a product breakdown, the statistics list and the trend
 * chart, each filtered by the company and building project from FiltrateInfo. Every method builds
 * a new body, so no state is shared between calls. The statistics list and the trend chart pin the
 * level to 1. They post to the same endpoints as SubscribeDetailRepository, which takes the level
 * and agent from its caller instead.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

public class SubscribeStatisticsRespository extends BaseRepository {
    public void loadFormat(boolean isRefresh, FiltrateInfo filtrateInfo, Integer fieldType, String sortType, CallBack callBack) {
        JSONObject requestParams = new JSONObject();
        requestParams.put("timeType",filtrateInfo.timeType);
        requestParams.put("startTime",filtrateInfo.startTime );
        requestParams.put("endTime",filtrateInfo.endTime);
        requestParams.put("companyId",filtrateInfo.cityId);
        requestParams.put("buildingProjectId",filtrateInfo.buildingProjectId);

        requestParams.put("sortFieldType", fieldType);
        requestParams.put("sortType", sortType);

        // Sends the same time, company, project and sort keys as requestStatistics, but with no
        // level, to the product report endpoint.
        sendPost("subscription/subscriptionproductreport", requestParams, StatisticsBen.class, isRefresh, callBack);
    }

    public void requestStatistics(boolean isRefresh, FiltrateInfo requestParams, Integer fieldType, String sortType, CallBack callBack) {
        JSONObject parameters = new JSONObject();
        parameters.put("timeType",requestParams.timeType);
        parameters.put("startTime",requestParams.startTime);
        parameters.put("endTime",requestParams.endTime);
        parameters.put("companyId",requestParams.cityId);
        parameters.put("buildingProjectId",requestParams.buildingProjectId);
        // The level is fixed at 1, and no levelId or agent is sent.
        parameters.put("level",1);

        parameters.put("sortFieldType", fieldType);
        parameters.put("sortType", sortType);

        sendPost("subscription/subscriptionreport", parameters, StatisticsBen.class, isRefresh, callBack);
    }


    public void requestTrendcharts(FiltrateInfo info, CallBack callBack){
        JSONObject parameters = new JSONObject();
        parameters.put("companyId", info.cityId);
        parameters.put("buildingProjectId", info.buildingProjectId);
        // The trend request carries no time range or sort keys, only company, project and level 1.
        parameters.put("level", 1);
        sendPost("subscription/subscriptiontrendreport", parameters, JSONObject.class, false, callBack);
    }
}
