/*
 * Builds request bodies for contract signing reports and posts them through
 * BaseRepository.sendPost. The full statistics request stores its body in the params field. The
 * two shorter requestStatistics overloads and requestTrendcharts read or edit that same object, so
 * the full request must run first; until then params is null and they throw NullPointerException.
 * The average price chart builds its own local body and shares nothing with the others.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SignChartList;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

public class SignedDetailsRepository extends BaseRepository {

    /**
     * Body of the last full statistics request; later sort, agent and trend calls edit or read it,
     * so their changes persist into the following requests.
     */
    private JSONObject params;

    /*平均单价统计图*/
    public void contractAveragePriceCharts(Integer level, String levelId, CallBack callBack) {
        JSONObject requestParams = new JSONObject();
        requestParams.put("level",level);
        requestParams.put("levelId",levelId);

        sendPost("contract/contractpricereport", requestParams, SignChartList.class,false,callBack);
    }



    /*签约统计报表接口*/
    public void requestStatistics(FiltrateInfo filtrateInfo, int level, String levelId,String agentId, CallBack callBack) {
        // A new object replaces the old one here, dropping any sort or agent changes made through
        // the overloads; the default sort is field type 3, descending.
        params = new JSONObject();
        params.put("timeType",filtrateInfo.timeType);
        params.put("startTime",filtrateInfo.startTime);
        params.put("endTime",filtrateInfo.endTime);
        params.put("level",level);
        params.put("levelId", levelId);
        params.put("agentId", agentId);
        params.put("sortFieldType",3);
        params.put("sortType", "DESC");
        // At level 4 the company and building project filters are left out, so the body holds only
        // the time, level, agent and sort keys.
        if (level != 4){
            params.put("companyId", filtrateInfo.cityId);
            params.put("buildingProjectId", filtrateInfo.buildingProjectId);
        }

        sendPost("contract/contractreport", params, StatisticsBen.class,false, callBack);
    }

    public void requestStatistics(Object fieldType, String sort, CallBack callBack) {
        // Only the sort keys change; time, level and agent stay as the last full request set them,
        // and this is the only call here that passes true to sendPost.
        params.put("sortFieldType", fieldType);
        params.put("sortType", sort);
        sendPost("contract/contractreport", params, StatisticsBen.class, true, callBack);
    }

    public void requestStatistics(String agentId, CallBack callBack) {
        // Swaps the agent while keeping the stored time, level and sort values, so a changed sort
        // survives this call.
        params.put("agentId", agentId);
        sendPost("contract/contractreport", params, StatisticsBen.class, false, callBack);
    }

    public void requestTrendcharts(Long companyId, int level, String levelId, String agentId, CallBack callBack){
        JSONObject parameters = new JSONObject();
        parameters.put("companyId", companyId);
        parameters.put("level", level);
        parameters.put("levelId", levelId);
        parameters.put("agentId", agentId);
        // The building project comes from the stored body, not from a parameter, so it follows the
        // last full statistics request and is null when that request used level 4.
        parameters.put("buildingProjectId", params.get("buildingProjectId"));
        sendPost("contract/contracttrendreport", parameters, JSONObject.class, false, callBack);
    }
}
