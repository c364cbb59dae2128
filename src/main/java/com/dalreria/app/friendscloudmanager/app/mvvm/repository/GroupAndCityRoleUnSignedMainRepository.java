/*
 * Posts requests for subscribed-but-unsigned statistics, both a list and a pie chart, at two
 * levels. Level 1 uses the filter's city, and level 2 adds a levelId to narrow to one entry. The
 * list requests share the instance field unsignedListParams, created lazily with timeType 4 and
 * sort field 3 DESC, so each list call changes some keys and keeps the rest from earlier calls.
 * The pie chart requests build a new body each time and are parsed into UnsignedPieChartWrap.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.UnsignedPieChartWrap;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo;

import org.jetbrains.annotations.Nullable;

public class GroupAndCityRoleUnSignedMainRepository extends BaseRepository {
    /**
     * Per instance and lazily created; contractReport(FiltrateInfo, ...) sets level back to 1 but
     * leaves any levelId stored earlier by contractComReport in the map.
     */
    JSONObject unsignedListParams;

    /**
     * Level 2 request with levelId taken from result; timeType and the sort keys stay as last set
     * on this map.
     */
    public void contractComReport(String companyId, String result, String buildingProjectId, CallBack callback) {
        if (unsignedListParams == null) {
            unsignedListParams = new JSONObject();
            unsignedListParams.put("timeType", 4);
            unsignedListParams.put("sortFieldType", 3);
            unsignedListParams.put("sortType", "DESC");
        }
        unsignedListParams.put("buildingProjectId", buildingProjectId);
        unsignedListParams.put("companyId", companyId);
        unsignedListParams.put("level", 2);
        unsignedListParams.put("levelId", result);
        sendPost("contract/subscriptionunsignedlist", unsignedListParams, StatisticsBen.DataList.class, false, callback);
    }

    /**
     * isChangeParamas is passed to sendPost as its loading flag. The filter's time range is not
     * sent; timeType keeps its default 4 or the value set by contractReport(String, ...).
     */
    public void contractReport(FiltrateInfo filtrateInfo, boolean isChangeParamas, CallBack callback) {
        if (unsignedListParams == null) {
            unsignedListParams = new JSONObject();
            unsignedListParams.put("timeType", 4);
            unsignedListParams.put("sortFieldType", 3);
            unsignedListParams.put("sortType", "DESC");
        }
        unsignedListParams.put("companyId", filtrateInfo.cityId);
        unsignedListParams.put("buildingProjectId", filtrateInfo.buildingProjectId);
        unsignedListParams.put("level", 1);
        sendPost("contract/subscriptionunsignedlist", unsignedListParams, StatisticsBen.DataList.class, isChangeParamas, callback);
    }

    /**
     * Level 2 pie chart with its own fresh body, so it does not touch unsignedListParams.
     */
    public void subscriptionComUnsignedReport(String buildingProjectId, String levelId, String companyId, CallBack callback) {
        JSONObject unsignedComUnsignParamas = new JSONObject();
        unsignedComUnsignParamas.put("companyId", companyId);
        unsignedComUnsignParamas.put("buildingProjectId", buildingProjectId);
        unsignedComUnsignParamas.put("level", 2);
        unsignedComUnsignParamas.put("levelId", levelId);
        sendPost("contract/subscriptionunsigned", unsignedComUnsignParamas, UnsignedPieChartWrap.class, false, callback);
    }

    /**
     * Level 1 pie chart; the body holds only company, level and project.
     */
    public void subscriptionUnsignedReport(@Nullable Integer isUpdate, String cityId, String buildProjectId, CallBack callback) {
        JSONObject unsigneChartdJson = new JSONObject();
        unsigneChartdJson.put("companyId", cityId);
        unsigneChartdJson.put("level", 1);
        unsigneChartdJson.put("buildingProjectId", buildProjectId);
        sendPost("contract/subscriptionunsigned", unsigneChartdJson, UnsignedPieChartWrap.class, false, callback);
    }

    /**
     * unsignedListParams must already exist on this instance, so contractReport(FiltrateInfo, ...)
     * or contractComReport has to run first; only the sort keys change here.
     */
    public void contractReport(Object sortFeildType, String sortType, boolean isloading, CallBack callback) {
        unsignedListParams.put("sortFieldType", sortFeildType);
        unsignedListParams.put("sortType", sortType);
        sendPost("contract/subscriptionunsignedlist", unsignedListParams, StatisticsBen.DataList.class, isloading, callback);
    }

    /**
     * Replaces timeType with the given string and resends every other stored key unchanged.
     */
    public void contractReport(String date, boolean isloading, CallBack callback) {
        unsignedListParams.put("timeType", date);
        sendPost("contract/subscriptionunsignedlist", unsignedListParams, StatisticsBen.DataList.class, isloading, callback);
    }
}
