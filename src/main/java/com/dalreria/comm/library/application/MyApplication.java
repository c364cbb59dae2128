/*
 * Base Application for the libraries. onCreate gives RxTool the application context and registers
 * lifecycle callbacks that keep RxActivityTool's list in step with the activities from creation to
 * destruction. It also implements Configuration.Provider, which WorkManager consults only when its
 * default startup initializer is not used.
 */
package com.dalreria.comm.library.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.work.Configuration;

import org.prinolor.android.utils.RxActivityTool;
import org.prinolor.android.utils.RxTool;

/**
 * The base libraries' application: gives RxTool the application context and keeps
 * RxActivityTool's stack of open activities; hands WorkManager its configuration on demand (behaviour uploads).
 */
public class MyApplication extends Application implements Configuration.Provider {
    @Override
    public Configuration getWorkManagerConfiguration() {
        // A Builder with nothing set, so WorkManager runs with its standard executors and worker
        // factory.
        return new Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the callbacks are registered and before any activity starts, so activity
        // code can already rely on RxTool's context.
        RxTool.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on creation rather than on start, so stopped activities stay in the list
                // until they are destroyed.
                RxActivityTool.addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                RxActivityTool.removeActivity(activity);
            }
        });
    }
}
