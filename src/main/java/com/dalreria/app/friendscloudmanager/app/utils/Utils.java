/*
 * Gathers calls the module needs from other libraries (status bar height, camel case to
 * underscore, placing a phone call) and forwards each argument unchanged, adding no logic of its
 * own.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import android.content.Context;

import com.dalreria.manage.libcommon.utils.PermissionsUtil;
import com.dalreria.senior.manager.app.yjcloud.utils.DataUtil;
import com.dalreria.senior.manager.lib.widget.utils.statusBarHeightUtils;

public class Utils {

    public static int getStatusBarHeight(Context context) {
        return statusBarHeightUtils.getStatusBarHeight(context);
    }

    /** 驼峰转下划线 */
    public static String humpToLine(String name) {
        return DataUtil.humpToLine(name);
    }

    public static void callPhone(Context context, String phoneNum) {
        PermissionsUtil.INSTANCE.callPhone(context, phoneNum);
    }
}
