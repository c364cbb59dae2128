/*
 * Process-wide static holder. init must run before getContext, which throws otherwise. The
 * watermark text is a plain field, null until it is set.
 */
package org.prinolor.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/** The application context for the base libraries (set by the application), and the watermark text. */
public class RxTool {
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    private static String waterValue;

    public static void init(Context context) {
        // Keeping the application context means the static field holds no activity.
        RxTool.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("RxTool.init(context) was not called");
        }
        return context;
    }

    public static String getWaterValue() {
        return waterValue;
    }

    public static void setWaterValue(String waterValue) {
        RxTool.waterValue = waterValue;
    }
}
