/*
 * Requests a customer score report and its trend, building both from the same FiltrateInfo fields.
 * The two methods build identical bodies and differ only in endpoint and result class, so a change
 * to the filter mapping must be made in both.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.BrochureListBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomScoreBean;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

public class CustomerServiceResposityory extends BaseRepository {


    /*************************************************************************************
     * 列表数据
     ************************************************************************************/
   public void fetchCustomScore(FiltrateInfo filtrateInfo, CallBack callback) {
        // Reads fields of filtrateInfo directly, so a null filter throws NullPointerException
        // before any request is sent. cityId is sent under the key companyId.
        JSONObject params = new JSONObject();
        params.put("timeType", filtrateInfo. timeType);
        params.put("startTime", filtrateInfo. startTime);
        params.put("endTime", filtrateInfo. endTime);
        params.put("companyId", filtrateInfo. cityId);
        params.put("buildingProjectId",filtrateInfo. buildingProjectId);
        sendPost("yuejiahome/ser/customscorereport", params, CustomScoreBean.class,  false, callback);
    }

    public void fetchCustomScoreTrend(FiltrateInfo filtrateInfo, CallBack callback) {
        JSONObject params = new JSONObject();
        params.put("timeType", filtrateInfo. timeType);
        params.put("startTime", filtrateInfo. startTime);
        params.put("endTime", filtrateInfo. endTime);
        params.put("companyId", filtrateInfo. cityId);
        params.put("buildingProjectId",filtrateInfo. buildingProjectId);
        // Passes BrochureListBean.class as the result type, the same type ElectronicBookRepository
        // uses for its brochure trend report.
        sendPost("yuejiahome/ser/customscoretrendreport", params, BrochureListBean.class,  false, callback);
    }
}
