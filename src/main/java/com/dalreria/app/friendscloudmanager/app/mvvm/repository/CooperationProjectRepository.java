/*
 * Requests the cooperation project list for one city company. The only key in the body is
 * cityCompanyId.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Annualtaskcooperationprojectlist;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;

public class CooperationProjectRepository extends BaseRepository {


    /**
     * 合作楼盘列表
     *
     * @param cityCompanyId 需要查询的城市公司数据
     */
    public void annualtaskcooperationprojectlist(Integer cityCompanyId, CallBack callback) {
        // The id is put as given, and false is passed as the cache flag together with
        // Annualtaskcooperationprojectlist.class as the result type.
        JSONObject params = new JSONObject();
        params.put("cityCompanyId", cityCompanyId);
        sendPost("home/annualtaskcooperationprojectlist", params, Annualtaskcooperationprojectlist.class, false, callback);
    }


}
