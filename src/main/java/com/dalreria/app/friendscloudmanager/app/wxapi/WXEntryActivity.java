/*
 * Receives WeChat's callback intents, hands each one to the shared API for dispatch to onResp, and
 * finishes straight away in both onCreate and onNewIntent. Only a successful authorization
 * response is forwarded: its code is posted as a ShareResp on the LiveEventBus key. Share results,
 * failed logins and cancelled logins post nothing.
 */
package com.dalreria.app.friendscloudmanager.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalreria.app.lib.wxshare.ShareResp;
import com.dalreria.app.lib.wxshare.WxShareManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页（微信要求为 应用包名.wxapi.WXEntryActivity）：授权登录成功时把code以ShareResp发到"WXENTRYRESPKEY"
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WxShareManager.init must have run before this, because getApi returns the api field that
        // only init assigns.
        WxShareManager.getInstance().getApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WxShareManager.getInstance().getApi().handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any errCode other than ERR_OK, such as a user refusal, posts no event, so listeners see
        // silence rather than an error.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            LiveEventBus.get("WXENTRYRESPKEY", ShareResp.class).post(new ShareResp(((SendAuth.Resp) resp).code));
        }
    }
}
