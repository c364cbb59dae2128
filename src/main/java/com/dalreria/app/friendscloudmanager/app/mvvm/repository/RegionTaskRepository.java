/*
 * Posts a single detail request for one city company, with a fresh body holding only
 * cityCompanyId, parsed into Annualtaskcooperationdetailedinfo with isLoading false.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Annualtaskcooperationdetailedinfo;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;

public class RegionTaskRepository extends BaseRepository {
    public void annualtaskdetailedinfo(Integer cityCompanyId, CallBack callBack) {
        JSONObject queryParams = new JSONObject();
        queryParams.put("cityCompanyId", cityCompanyId);
        sendPost("home/annualtaskcooperationdetailedinfo", queryParams, Annualtaskcooperationdetailedinfo.class, false, callBack);
    }
}
