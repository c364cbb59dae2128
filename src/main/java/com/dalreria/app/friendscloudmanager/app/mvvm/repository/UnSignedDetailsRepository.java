/*
 * Posts requests for the list of subscriptions that are not yet signed. The full requestStatistics
 * stores its body in mainKey. The short overload re-posts that body with new sort keys, so it must
 * follow a full call; until then mainKey is null.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;

public class UnSignedDetailsRepository extends BaseRepository {

    private JSONObject mainKey;

    public void requestStatistics(Integer timeType, Integer sortFieldType, String sortType, int level, String levelId, String agentId, String buildingProjectId, CallBack callBack) {
        // Replaced on every full call, so sort changes made by the short overload are lost here.
        mainKey = new JSONObject();
        mainKey.put("timeType",timeType);
        mainKey.put("sortFieldType",sortFieldType);
        mainKey.put("sortType",sortType);
        mainKey.put("level",level);
        mainKey.put("levelId",levelId);
        mainKey.put("agentId",agentId);
        mainKey.put("buildingProjectId",buildingProjectId);

        sendPost("contract/subscriptionunsignedlist", mainKey, StatisticsBen.DataList.class, false, callBack);
    }

    public void requestStatistics(Integer fieldType,String sort,CallBack callBack) {
        // The other filters stay as the last full call set them; this overload passes true to
        // sendPost, while the full one passes false.
        mainKey.put("sortFieldType",fieldType);
        mainKey.put("sortType", sort);
        sendPost("contract/subscriptionunsignedlist",mainKey, StatisticsBen.DataList.class,true,callBack);
    }
}
