/*
 * Posts product stock report requests for a sortable list and a trend chart. Both are filtered by
 * the same company, building project, level and business type values supplied by the caller. Each
 * call builds a fresh body, so no state carries between requests.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Stockreport;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

public class StockreportRespository extends BaseRepository {
    public void loadSuccess(boolean isRefresh, FiltrateInfo info, Integer type, Long levelId, String businessType, Integer sortFieldType, String sortType, CallBack callBack) {
        //请求参数
        JSONObject parameters = new JSONObject();
        parameters.put("companyId", info.cityId);
        parameters.put("buildingProjectId", info.buildingProjectId);//楼盘projectId
        parameters.put("level", type);
        parameters.put("levelId",levelId);
        parameters.put("businessType",businessType);

        // Sort keys are sent only with the list; the trend request leaves them out.
        parameters.put("sortFieldType", sortFieldType);
        parameters.put("sortType", sortType);
        // isRefresh is forwarded unchanged as sendPost's flag, while the trend request always
        // passes false.
        sendPost("product/listreport", parameters, Stockreport.class, isRefresh, callBack);

    }
    public void loadTrendreport(FiltrateInfo info, Integer type, Long levelId, String businessType, CallBack callBack) {
        //请求参数
        JSONObject parameters = new JSONObject();
        parameters.put("companyId", info.cityId);
        parameters.put("buildingProjectId", info.buildingProjectId);
        parameters.put("level", type);
        parameters.put("levelId",levelId);
        parameters.put("businessType",businessType);
        // The trend response is kept as a raw JSONObject rather than mapped to an entity class.
        sendPost("product/trendreport", parameters, JSONObject.class, false, callBack);
    }
}
