/*
 * One app-wide timestamp decides whether a click came too soon.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

/**
 * 防止连续点击：两次点击间隔过短时视为重复点击
 */
public class CheckDoubleClick {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        boolean fast = time - lastClickTime < MIN_INTERVAL;
        // This is updated even on fast clicks, so taps every 600ms keep returning true.
        lastClickTime = time;
        return fast;
    }
}
