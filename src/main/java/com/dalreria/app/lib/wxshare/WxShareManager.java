/*
 * Holds one process-wide WeChat API handle, which init creates and registers, and uses it to send
 * an image share or a login request. init must run before getApi, ShareImage or WxLogin, because
 * until then the api field is null. Replies come back through WXEntryActivity, which uses this
 * same instance's api. The static instance field, getInstance and the nested Companion all return
 * the one eagerly created object.
 */
package com.dalreria.app.lib.wxshare;

import android.app.Application;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享、登录。单例：Kotlin 用 WxShareManager.instance 或 WxShareManager.getInstance()，
 * Java 用 WxShareManager.Companion.getInstance()
 */
public class WxShareManager {

    private static final int THUMB_SIZE = 150;

    public static final WxShareManager instance = new WxShareManager();
    public static final Companion Companion = new Companion();

    private IWXAPI api;

    public static WxShareManager getInstance() {
        return instance;
    }

    public void init(Application application, String appId) {
        api = WXAPIFactory.createWXAPI(application, appId, true);
        api.registerApp(appId);
    }

    public IWXAPI getApi() {
        return api;
    }

    /**
     * 分享图片
     */
    public void ShareImage(Bitmap bitmap, ShareBean shareBean) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        // The thumbnail keeps the image's aspect ratio at 150 px wide. For example, a 1000×600
        // bitmap gives 150×600/1000 = 90 px high. max(1, …) keeps a very wide image from producing
        // a height of 0, which createScaledBitmap rejects.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
                Math.max(1, THUMB_SIZE * bitmap.getHeight() / bitmap.getWidth()), true);
        msg.setThumbImage(thumb);
        thumb.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp gives each request a different transaction tag from call to
        // call.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        req.scene = shareBean.getShareType();
        api.sendReq(req);
    }

    /**
     * 微信授权登录，结果由 WXEntryActivity 以 ShareResp 发到 "WXENTRYRESPKEY"
     */
    public void WxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // state is sent with the request and echoed back by WeChat in its response.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        api.sendReq(req);
    }

    public static class Companion {
        public WxShareManager getInstance() {
            return instance;
        }
    }
}
