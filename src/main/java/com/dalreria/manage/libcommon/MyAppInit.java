/*
 * Keeps app-wide state in one lazily created instance: an object cached for passing between pages,
 * the last latitude and longitude set, and a preference flag for the first-time introduction. The
 * merchant is not stored here but read from UserManager on each call. getIntroduce returns false
 * until setIntroduce has written the "introduce" key.
 */
package com.dalreria.manage.libcommon;

import com.dalreria.senior.manager.lib.base.application.userinfo.MerchantBean;
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager;

import org.prinolor.android.utils.PreferenceUtils;

/**
 * <pre>
 *     名称：MyAppInit
 * </pre>
 */
public class MyAppInit {
    private static MyAppInit userManager;

    /**
     * Both coordinates stay 0.0 until a setter runs, so readers can't tell unset from a real zero.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    /**
     * The null check runs outside and again inside the class lock, so the lock is taken only while
     * no instance exists. A thread that waited on the lock won't build a second one. The default
     * public constructor remains, so only getInstance callers share this state.
     */
    public static MyAppInit getInstance() {
        if (userManager == null) {
            synchronized (MyAppInit.class) {
                if (userManager == null) {
                    userManager = new MyAppInit();
                }
            }
        }
        return userManager;
    }

    public MerchantBean getMerchantBean() {
        return UserManager.getInstance().getUserInfo();
    }

    /**
     * 页面缓存式传值
     */
    public Object data;

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /**
     * 保存第一次介绍
     */
    public void setIntroduce() {
        PreferenceUtils.setValue("introduce", true);
    }

    /**
     * 获取第一次介绍
     */
    public boolean getIntroduce() {
        return PreferenceUtils.getValue("introduce", false);
    }
    /**
     * 设置经度
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
    /**
     * 设置纬度
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
