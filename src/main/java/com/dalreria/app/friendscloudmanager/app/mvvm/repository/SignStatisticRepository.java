/*
 * Builds and posts contract statistics requests through sendPost, using two static JSONObjects of
 * its own for the product-type and contract report parameters. Because the maps are static, they
 * are shared by all instances and keep their keys between calls. The filter-based methods fill the
 * filter keys and sort defaults. The sort overloads and contractTrendRendreport read the maps
 * without creating them, so a filter-based call must come first.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

public class SignStatisticRepository extends BaseRepository {
    /**
     * Created lazily by contractReport(FiltrateInfo, ...); its buildingProjectId is reused by
     * contractTrendRendreport.
     */
    static JSONObject contractReportParams;
    static JSONObject contractProductTypeParams;

    public void contractProductTypeReport(FiltrateInfo filtrateInfo, boolean isLoading, CallBack callback) {
        // Sort defaults (field type 3, DESC) are set only when the map is created, so a later sort
        // choice persists across filter changes.
        if (contractProductTypeParams == null) {
            contractProductTypeParams = new JSONObject();
            contractProductTypeParams.put("sortFieldType", 3);
            contractProductTypeParams.put("sortType", "DESC");
        }
        contractProductTypeParams.put("companyId", filtrateInfo.cityId);
        contractProductTypeParams.put("timeType", filtrateInfo.timeType);
        contractProductTypeParams.put("startTime", filtrateInfo.startTime);
        contractProductTypeParams.put("endTime", filtrateInfo.endTime);
        contractProductTypeParams.put("buildingProjectId", filtrateInfo.buildingProjectId);
        sendPost("contract/contractproductreport", contractProductTypeParams, StatisticsBen.class, isLoading, callback);
    }

    public void contractReport(FiltrateInfo filtrateInfo, boolean isLoading, CallBack callback) {
        if (contractReportParams == null) {
            contractReportParams = new JSONObject();
        }
        contractReportParams.put("timeType", filtrateInfo.timeType);
        contractReportParams.put("startTime", filtrateInfo.startTime);
        contractReportParams.put("endTime", filtrateInfo.endTime);
        contractReportParams.put("companyId", filtrateInfo.cityId);
        contractReportParams.put("buildingProjectId", filtrateInfo.buildingProjectId);
        contractReportParams.put("level", 1);
        // Restores the default sort only when either sort key is missing, keeping any sort chosen
        // through the sort overload.
        if (contractReportParams.get("sortFieldType") == null || contractReportParams.get("sortType") == null) {
            contractReportParams.put("sortFieldType", 3);
            contractReportParams.put("sortType", "DESC");
        }
        sendPost("contract/contractreport", contractReportParams, StatisticsBen.class, isLoading, callback);
    }

    /**
     * Fresh body: companyId comes from result, level is 1, and buildingProjectId is the one stored
     * by the last contractReport(FiltrateInfo, ...) call.
     */
    public void contractTrendRendreport(String result, CallBack callback) {
        JSONObject requestObj = new JSONObject();
        requestObj.put("companyId", result);
        requestObj.put("level", 1);
        requestObj.put("buildingProjectId", contractReportParams.get("buildingProjectId"));
        sendPost("contract/contracttrendreport", requestObj, JSONObject.class, false, callback);
    }

    /**
     * Changes only the sort pair and resends the stored product-type filter keys.
     */
    public void contractProductTypeReport(Object sortFeildType, String sortType, boolean isloading, CallBack callback) {
        contractProductTypeParams.put("sortFieldType", sortFeildType);
        contractProductTypeParams.put("sortType", sortType);
        sendPost("contract/contractproductreport", contractProductTypeParams, StatisticsBen.class, isloading, callback);
    }

    /**
     * Changes only the sort pair; the stored filter keys and level 1 go out unchanged.
     */
    public void contractReport(Object sortFeildType, String sortType, boolean isLoading, CallBack callback) {
        contractReportParams.put("sortFieldType", sortFeildType);
        contractReportParams.put("sortType", sortType);
        sendPost("contract/contractreport", contractReportParams, StatisticsBen.class, isLoading, callback);
    }


}
