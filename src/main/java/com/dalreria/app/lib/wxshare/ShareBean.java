/*
 * Mutable share settings. WxShareManager.ShareImage copies shareType unchanged into the WeChat
 * request's scene.
 */
package com.dalreria.app.lib.wxshare;

/**
 * 分享参数
 */
public class ShareBean {
    /**
     * 分享到哪里，见 interfaces.ShareType，默认0：微信好友
     */
    private int shareType;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
