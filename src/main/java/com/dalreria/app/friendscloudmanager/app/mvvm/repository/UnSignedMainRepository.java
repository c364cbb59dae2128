/*
 * Requests unsigned subscription data: pie chart summaries at level 1 or 2, and a list report
 * whose body is kept in reportParams. The level 1 and level 2 list calls fill reportParams on
 * first use with timeType 4 and sort field 3 descending. After that they overwrite only their own
 * keys, so sort and time changes made by the contractReport overloads carry into every later list
 * request. The sort and time overloads need one of those calls to have run first; until then
 * reportParams is null.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.UnsignedPieChartWrap;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

import org.jetbrains.annotations.Nullable;

public class UnSignedMainRepository extends BaseRepository {
    /**
     * Created once and then edited in place, never replaced; any key a call does not overwrite
     * keeps its previous value.
     */
    JSONObject reportParams;

    public void subscriptionUnsignedReport(@Nullable Integer timeType, String companyId, String buildProjectId, CallBack callBack){
        JSONObject parameters = new JSONObject();
        parameters.put("companyId",companyId);
        // The pie summary builds a fresh body on every call at level 1.
        parameters.put("level", 1);
        parameters.put("buildingProjectId",buildProjectId);
        sendPost("contract/subscriptionunsigned", parameters, UnsignedPieChartWrap.class, false, callBack);
    }

    public void contractComReport(String companyId, String levelId, String buildingProjectId, CallBack callBack) {
        // The defaults are set only when the object is first created, so a later call keeps any
        // sort or timeType chosen in between.
        if (reportParams == null){
            reportParams = new JSONObject();
            reportParams.put("timeType",4);
            reportParams.put("sortFieldType",3);
            reportParams.put("sortType","DESC");
        }
        reportParams.put("buildingProjectId",buildingProjectId);
        reportParams.put("companyId",companyId);
        // contractReport later sets the level back to 1 without removing levelId, so that key
        // stays in the body.
        reportParams.put("level",2);
        reportParams.put("levelId",levelId);

        sendPost("contract/subscriptionunsignedlist",reportParams, StatisticsBen.DataList.class,false,callBack);
    }
    public void subscriptionComUnsignedReport(String projectId, String levelId,String companyId, CallBack callBack){
        JSONObject parameters = new JSONObject();
        parameters.put("companyId",companyId);
        parameters.put("buildingProjectId",projectId);
        // Same endpoint as subscriptionUnsignedReport, but at level 2 with a levelId.
        parameters.put("level", 2);
        parameters.put("levelId",levelId);

        sendPost("contract/subscriptionunsigned", parameters, UnsignedPieChartWrap.class, false, callBack);
    }

    public void contractReport(FiltrateInfo info,boolean isRefresh, CallBack callBack) {
        if (reportParams == null){
            reportParams = new JSONObject();
            reportParams.put("timeType",4);
            reportParams.put("sortFieldType",3);
            reportParams.put("sortType","DESC");
        }
        reportParams.put("companyId",info.cityId);
        reportParams.put("buildingProjectId",info.buildingProjectId);
        reportParams.put("level",1);

        sendPost("contract/subscriptionunsignedlist",reportParams, StatisticsBen.DataList.class,isRefresh, callBack);

    }
    public void contractReport(Object fieldType,String sort,boolean isRefresh, CallBack callBack) {
        // The sort keys change, while company, project and level stay as the last list call left
        // them.
        reportParams.put("sortFieldType",fieldType);
        reportParams.put("sortType",sort);

        sendPost("contract/subscriptionunsignedlist",reportParams, StatisticsBen.DataList.class,isRefresh, callBack);
    }
    public void contractReport(String timeType,boolean isRefresh,CallBack callBack) {
        // timeType is stored as the passed String, replacing the default Integer 4, and stays
        // until it is changed again.
        reportParams.put("timeType",timeType);
        sendPost("contract/subscriptionunsignedlist",reportParams, StatisticsBen.DataList.class,isRefresh, callBack);
    }
}
