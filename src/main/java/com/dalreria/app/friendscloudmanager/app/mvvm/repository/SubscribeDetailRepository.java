/*
 * Builds subscription report requests for a detail view: a sortable statistics list and a trend
 * chart. Each builds a fresh body, so the calls do not affect each other. Both read the level to
 * decide whether the company, project and agent keys are included.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

public class SubscribeDetailRepository extends BaseRepository {

    public void requestStatistics(boolean isRefresh, FiltrateInfo requestParams, Integer level, String levelId, String agentId, Integer sortFieldType, String sortType, CallBack callBack) {
        JSONObject parameters = new JSONObject();
        parameters.put("timeType",requestParams.timeType);
        parameters.put("startTime",requestParams.startTime);
        parameters.put("endTime",requestParams.endTime);
        // level is an Integer, so this comparison unboxes it and a null level throws
        // NullPointerException; at level 4 the company and project keys are omitted.
        if (level != 4){
        parameters.put("companyId",requestParams.cityId);
        parameters.put("buildingProjectId",requestParams.buildingProjectId);
        }
        parameters.put("level",level);
        parameters.put("levelId",levelId);

        // For example, level 1 sends company and project but no agent, level 3 sends all three,
        // and level 4 sends the agent but no company or project.
        if (level == 2 || level == 3 ||level == 4){
            parameters.put("agentId", agentId);
        }

        parameters.put("sortFieldType", sortFieldType);
        parameters.put("sortType", sortType);

        sendPost("subscription/subscriptionreport", parameters, StatisticsBen.class, isRefresh, callBack);
    }


    public void requestTrendcharts(Integer level, String levelId, String agentId,FiltrateInfo info, CallBack callBack){
        JSONObject parameters = new JSONObject();
        parameters.put("level", level);
        parameters.put("levelId", levelId);
        // Unlike the list, the trend request sends company and project at every level.
        parameters.put("companyId", info.cityId);
        parameters.put("buildingProjectId", info.buildingProjectId);

        // The trend chart sends the agent only for levels 2 and 3, so at level 4 no agent key is
        // sent.
        if (level == 2 || level == 3){
            parameters.put("agentId", agentId);
        }
        sendPost("subscription/subscriptiontrendreport", parameters, JSONObject.class, false, callBack);
    }
}
