/*
 * Shows a long toast of a string resource, using the application context held by
 * ActivityStackManager.
 */
package com.prinolor.app.lib.aop.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(int resId) {
        Context context = ActivityStackManager.getInstance().getApplication();
        Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_LONG).show();
    }
}
