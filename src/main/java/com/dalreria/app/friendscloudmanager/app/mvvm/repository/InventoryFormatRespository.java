/*
 * Posts one product-type inventory request, with a fresh body built from the filter's company and
 * project plus the caller's business type and sort settings. The filter's time fields are not
 * sent.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.InventoryFormatBen;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

public class InventoryFormatRespository extends BaseRepository {

    public void queryDetail(boolean isLoading, FiltrateInfo filtrateInfo, String buildProject, Integer UpdateOrderType, String updateSortType, CallBack callBack) {
        JSONObject queryJson = new JSONObject();
        queryJson.put("companyId", filtrateInfo.cityId);
        queryJson.put("buildingProjectId", filtrateInfo.buildingProjectId);
        // buildProject goes into businessType; buildingProjectId comes from the filter.
        queryJson.put("businessType", buildProject);
        queryJson.put("sortFieldType", UpdateOrderType);
        queryJson.put("sortType", updateSortType);
        sendPost("product/producttypereport", queryJson, InventoryFormatBen.class, isLoading, callBack);
    }
}
