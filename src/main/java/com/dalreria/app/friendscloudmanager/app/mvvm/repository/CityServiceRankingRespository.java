/*
 * Builds the request body for the city service ranking report from region, company, building
 * project, sort and time filters, and sends it as one POST through BaseRepository.sendPost.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CityServiceBean;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;

public class CityServiceRankingRespository extends BaseRepository {

    /*************************************************************************************
     * 列表数据
     ************************************************************************************/
    public void fetchCityServiceRanking(Integer regionId,String companyId, String buildingProjectIds, Integer sortFieldType, String sortType, Integer timeType, String startTime, String endTime, boolean cacheSwitch, CallBack callback) {
        // Each argument is put under the JSON key of the same name. cacheSwitch goes to sendPost
        // unchanged, with CityServiceBean.class as the result type.
        JSONObject params = new JSONObject();
        params.put("regionId", regionId);
        params.put("companyId", companyId);
        params.put("buildingProjectIds",buildingProjectIds);
        params.put("sortFieldType", sortFieldType);
        params.put("sortType", sortType);
        params.put("timeType", timeType);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        sendPost("yuejiahome/ser/cityservicereport",params, CityServiceBean.class,cacheSwitch, callback);
    }

}
