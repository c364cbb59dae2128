/*
 * Builds JSON bodies for two member entry reports and sends each as a POST through
 * BaseRepository.sendPost. Both requests send region, company, building project and time keys, and
 * the list request adds sort keys. The list request passes its cacheSwitch through, while the
 * summary request passes false in that position.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.MemBerListBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.MemberReportBean;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;

public class AppointHouseRepository extends BaseRepository {

    /*************************************************************************************
     * 列表数据
     ************************************************************************************/
    public void fetchMemberList(Integer regionId, Integer companyId, String buildingProjectIds, Integer sortFieldType, String sortType, Integer timeType, String startTime, String endTime, int pageNum, boolean cacheSwitch, CallBack callback) {
        // pageNum is accepted but never put into the request, so changing it does not change the
        // query.
        JSONObject params = new JSONObject();
        params.put("regionId", regionId);
        params.put("companyId", companyId);
        params.put("buildingProjectIds", buildingProjectIds);
        params.put("sortFieldType", sortFieldType);
        params.put("sortType", sortType);
        params.put("timeType", timeType);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // MemBerListBean.class is passed as the expected result type, and cacheSwitch goes to
        // sendPost unchanged.
        sendPost("yuejiahome/ser/memberentercustomreport", params, MemBerListBean.class, cacheSwitch, callback);
    }


    /**
     * Takes no sort inputs, and its parameter order differs from fetchMemberList, with the time
     * fields first. Positional callers must follow this order.
     */
    public void fetchMemberRePort(Integer timeType, String startTime, String endTime, Integer regionId, Integer companyId, String buildingProjectIds, CallBack callback) {
        JSONObject params = new JSONObject();
        params.put("timeType", timeType);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("regionId", regionId);
        params.put("companyId", companyId);
        params.put("buildingProjectIds", buildingProjectIds);
        // MemberReportBean.class is the result type, with false as the cache flag.
        sendPost("yuejiahome/ser/memberenterreport", params, MemberReportBean.class, false, callback);
    }

}
