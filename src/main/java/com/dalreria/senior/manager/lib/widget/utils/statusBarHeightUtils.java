/*
 * Looks up the framework's status_bar_height dimension by name; when the system has no such
 * resource, 0 is returned instead of throwing.
 */
package com.dalreria.senior.manager.lib.widget.utils;

import android.content.Context;

/**
 * Height of the system status bar in px.
 */
public class statusBarHeightUtils {

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
