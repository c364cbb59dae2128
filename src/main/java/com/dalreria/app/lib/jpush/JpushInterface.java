package com.dalreria.app.lib.jpush;

import android.content.Context;

/**
 * 极光推送回调
 */
public interface JpushInterface {
    /**
     * 用户点击了通知
     */
    void OnClick(Context context, JpushMessage jpushMessage);

    /**
     * 注册成功或注册id变化
     */
    void OnRegistrationChang(Context context, String registrationID);
}
