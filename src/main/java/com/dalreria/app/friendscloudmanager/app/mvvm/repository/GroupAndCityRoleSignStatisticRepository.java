/*
 * Builds request bodies for the group and city level contract statistics and posts them through
 * the inherited sendPost, which passes the parsed result to the callback. Two static JSONObjects
 * hold the product-type and contract report parameters. Because they are static, every instance
 * shares them, and they keep their values between calls. The filter methods overwrite the filter
 * keys, while the sort overloads change only the sort keys and resend the stored map. The
 * filter-based methods must run before the sort overloads and before contractTrendRendreport,
 * since those read the maps without creating them.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

public class GroupAndCityRoleSignStatisticRepository extends BaseRepository {
    /**
     * Created lazily by contractReport(FiltrateInfo, ...); its stored buildingProjectId is reused
     * by the trend request.
     */
    static JSONObject groupContractReportParams;
    static JSONObject groupProductTypeReportParams;

    public void contractProductTypeReport(FiltrateInfo filtrateInfo, boolean isLoading, CallBack callback) {
        // Sort defaults (field type 3, DESC) are written only when the map is first created, so a
        // sort chosen through the sort overload survives later filter changes.
        if (groupProductTypeReportParams == null) {
            groupProductTypeReportParams = new JSONObject();
            groupProductTypeReportParams.put("sortFieldType", 3);
            groupProductTypeReportParams.put("sortType", "DESC");
        }
        groupProductTypeReportParams.put("companyId", filtrateInfo.cityId);
        groupProductTypeReportParams.put("timeType", filtrateInfo.timeType);
        groupProductTypeReportParams.put("startTime", filtrateInfo.startTime);
        groupProductTypeReportParams.put("endTime", filtrateInfo.endTime);
        groupProductTypeReportParams.put("buildingProjectId", filtrateInfo.buildingProjectId);
        sendPost("contract/contractproductreport", groupProductTypeReportParams, StatisticsBen.class, isLoading, callback);
    }

    public void contractReport(FiltrateInfo filtrateInfo, boolean isLoading, CallBack callback) {
        if (groupContractReportParams == null) {
            groupContractReportParams = new JSONObject();
        }
        groupContractReportParams.put("timeType", filtrateInfo.timeType);
        groupContractReportParams.put("startTime", filtrateInfo.startTime);
        groupContractReportParams.put("endTime", filtrateInfo.endTime);
        groupContractReportParams.put("companyId", filtrateInfo.cityId);
        groupContractReportParams.put("buildingProjectId", filtrateInfo.buildingProjectId);
        groupContractReportParams.put("level", 1);
        // Defaults are restored only when either sort key is missing, so a sort set earlier
        // through contractReport(Object, String, ...) is kept across filter changes.
        if (groupContractReportParams.get("sortFieldType") == null || groupContractReportParams.get("sortType") == null) {
            groupContractReportParams.put("sortFieldType", 3);
            groupContractReportParams.put("sortType", "DESC");
        }
        sendPost("contract/contractreport", groupContractReportParams, StatisticsBen.class, isLoading, callback);
    }

    /**
     * Builds a fresh body with companyId taken from result rather than the filter, and
     * buildingProjectId copied from the last contract report request: after a report for project
     * P, the trend is also requested for P.
     */
    public void contractTrendRendreport(String result, CallBack callback) {
        JSONObject requestObj = new JSONObject();
        requestObj.put("companyId", result);
        requestObj.put("level", 1);
        requestObj.put("buildingProjectId", groupContractReportParams.get("buildingProjectId"));
        sendPost("contract/contracttrendreport", requestObj, JSONObject.class, false, callback);
    }

    /**
     * Only the two sort keys change; every filter key from the last
     * contractProductTypeReport(FiltrateInfo, ...) call is resent as it was.
     */
    public void contractProductTypeReport(Object sortFeildType, String sortType, boolean isloading, CallBack callback) {
        groupProductTypeReportParams.put("sortFieldType", sortFeildType);
        groupProductTypeReportParams.put("sortType", sortType);
        sendPost("contract/contractproductreport", groupProductTypeReportParams, StatisticsBen.class, isloading, callback);
    }

    /**
     * Same pattern for the contract report: the stored filter keys and level 1 are resent with the
     * new sort pair.
     */
    public void contractReport(Object sortFeildType, String sortType, boolean isLoading, CallBack callback) {
        groupContractReportParams.put("sortFieldType", sortFeildType);
        groupContractReportParams.put("sortType", sortType);
        sendPost("contract/contractreport", groupContractReportParams, StatisticsBen.class, isLoading, callback);
    }
}
