/*
 * Immutable carrier of one string result, which WXEntryActivity posts through LiveEventBus.
 */
package com.dalreria.app.lib.wxshare;

/**
 * 微信返回的结果，微信登录时 value 为授权code
 */
public class ShareResp {
    private final String value;

    public ShareResp(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
