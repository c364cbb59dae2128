/*
 * Wraps one Baidu LocationClient bound to the given Context. Listeners are registered on it,
 * options are applied, and start and stop drive the updates. setLocationOption stops a running
 * client before it applies the options and does not restart it, so the caller must call start
 * again afterwards.
 */
package com.dalreria.app.lib.bdmap;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位服务
 */
public class LocationService {

    private final LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    /**
     * 定位中设置参数需先停止定位
     */
    public void setLocationOption(LocationClientOption option) {
        if (client.isStarted()) {
            client.stop();
        }
        client.setLocOption(option);
    }

    /**
     * 默认参数：可用GPS，每3秒定位一次
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built on the first call and cached, so every later call returns the same mutable object
        // and a caller's edits to it persist. The scan span of 3000 ms means one fix every three
        // seconds.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setOpenGps(true);
            defaultOption.setScanSpan(3000);
        }
        return defaultOption;
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
