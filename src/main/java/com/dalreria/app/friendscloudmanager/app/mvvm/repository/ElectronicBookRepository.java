/*
 * Requests brochure report and brochure trend data, building each POST body from a FiltrateInfo.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BrochureListBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BrochureReportBean;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

public class ElectronicBookRepository extends BaseRepository {


    /**
     * Sends the filter's time type and range, with cityId under companyId. The filter must be
     * non-null, and the cache flag is fixed at false.
     */
    public void fetchBrochureReport(FiltrateInfo filtrateInfo, CallBack callback) {
        JSONObject params = new JSONObject();
        params.put("timeType", filtrateInfo. timeType);
        params.put("startTime", filtrateInfo. startTime);
        params.put("endTime", filtrateInfo. endTime);
        params.put("companyId", filtrateInfo. cityId);
        params.put("buildingProjectId",filtrateInfo. buildingProjectId);
        sendPost("yuejiahome/ser/brochurereport", params, BrochureReportBean.class,  false, callback);
    }

    

    /**
     * Takes timeType as its own argument instead of reading filtrateInfo.timeType, and sends no
     * startTime or endTime. cacheSwitch passes through to sendPost.
     */
    public void fetchBrochureTrendReport(Integer timeType,FiltrateInfo filtrateInfo, boolean cacheSwitch, CallBack callback) {
        JSONObject params = new JSONObject();
        params.put("timeType", timeType);
        params.put("companyId", filtrateInfo. cityId);
        params.put("buildingProjectId",filtrateInfo. buildingProjectId);
        sendPost("yuejiahome/ser/brochuretrendreport", params, BrochureListBean.class, cacheSwitch, callback);
    }

}
