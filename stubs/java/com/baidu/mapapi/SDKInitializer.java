// Stands in for Baidu's map SDK (com.baidu.mapapi.SDKInitializer), which is not served and runs
// native code: the privacy consent and the application context the map objects load resources with.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static boolean agreePrivacy;
    private static Context context;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /** The SDK refuses to start before the user has agreed to its privacy terms. */
    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("privacy terms not agreed: call setAgreePrivacy first");
        }
        SDKInitializer.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("SDKInitializer.initialize not called");
        }
        return context;
    }
}
