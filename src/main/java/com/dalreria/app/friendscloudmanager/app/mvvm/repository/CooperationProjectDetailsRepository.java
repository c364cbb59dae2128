/*
 * Requests the contract list of one cooperation project by posting its identifier to the project
 * contract list endpoint.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Annualtaskcooperationprojectcontractlist;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;

public class CooperationProjectDetailsRepository extends BaseRepository {




    /**
     * 合作楼盘详情
     */
    public void annualtaskcooperationprojectcontractlist(String id, CallBack callback) {
        // The caller's id is sent under the key projectNo, and false is passed as the cache flag.
        JSONObject params = new JSONObject();
        params.put("projectNo", id);
        sendPost("home/annualtaskcooperationprojectcontractlist", params, Annualtaskcooperationprojectcontractlist.class, false, callback);
    }









}
