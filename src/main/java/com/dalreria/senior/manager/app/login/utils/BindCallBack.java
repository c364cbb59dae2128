/*
 * Handles the server reply to a WeChat bind request. On failure it shows the server's display
 * message as a toast. On success it records the bound state together with the returned avatar URL,
 * shows the reply message, and posts true on the BINDWXKEY event so that listeners can react.
 */
package com.dalreria.senior.manager.app.login.utils;

import android.widget.Toast;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;
import com.prinolor.app.lib.network.exception.ApiException;

import org.prinolor.android.utils.RxTool;

class BindCallBack implements CallBack{

    BindCallBack(WxLoginToast toast) {}

    @Override
    public void onError(ApiException ex) {
        Toast.makeText(RxTool.getContext(), ex.getDisplayMessage(),Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNext(RxResult result) {
        // The cast relies on the request having been sent with MerchantBean as its result type,
        // which is what WxLoginToast.bind does.
        MerchantBean resultBean = (MerchantBean) result.getResult();
        UserManager.getInstance().setIsWxBind(true, resultBean.wxheadimgurl);
        Toast.makeText(RxTool.getContext(), result.getMsg(),Toast.LENGTH_LONG).show();
        // 通知绑定成功
        LiveEventBus.get("BINDWXKEY").post(true);

    }
}
