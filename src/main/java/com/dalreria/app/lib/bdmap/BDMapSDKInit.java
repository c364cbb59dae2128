/*
 * Starts the Baidu map SDK. It passes the user's privacy consent first, because the SDK needs that
 * flag set before initialize runs.
 */
package com.dalreria.app.lib.bdmap;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

/**
 * 百度地图初始化
 */
public class BDMapSDKInit {

    /**
     * @param agreePrivacy 用户是否已同意隐私政策，地图SDK要求在初始化前设置
     */
    public static void init(Context context, boolean agreePrivacy) {
        SDKInitializer.setAgreePrivacy(context, agreePrivacy);
        SDKInitializer.initialize(context);
    }
}
