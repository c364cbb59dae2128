/*
 * Lazily creates a single holder, so every caller gets the same OkHttp client and the uploads
 * share its connection pool and threads. Double-checked locking on the class, together with the
 * volatile field, makes sure the first creation happens only once.
 */
package com.prinolor.android.lib.behavior.utils;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client the behaviour uploads go through.
 */
public class HttpManager {
    private static volatile HttpManager instance;

    private final OkHttpClient httpClient = new OkHttpClient();

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
