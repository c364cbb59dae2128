/*
 * Wraps a single request that loads the user's system parameters as a MerchantBean, which
 * GuideViewModel uses during startup.
 */
package com.dalreria.senior.manager.app.login.mvvm.repository;

import static com.dalreria.senior.manager.app.login.api.HttpPostService.getsystemparams;

import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean;

public class GuideRepository extends BaseRepository {
    //初始化公司信息
    public void getpowercompanys(CallBack cb) {
        // Sends a null body to getsystemparams with MerchantBean as the result type. It passes
        // false where FindPwdRepository passes true.
        sendPost(getsystemparams, null, MerchantBean.class, false, cb);
    }
}
