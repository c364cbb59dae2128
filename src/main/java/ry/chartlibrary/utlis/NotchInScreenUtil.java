/*
 * Decides whether the screen has a notch by combining manufacturer-specific probes with the
 * Android P DisplayCutout API. hasNotchScreen ORs the probes and stops at the first true. Most
 * vendor probes reach hidden system classes by reflection through the context's class loader. A
 * reflective failure is caught and turns into false or 0, so devices lacking those classes simply
 * report no notch.
 */
package ry.chartlibrary.utlis;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

/**
 * 刘海屏判断工具
 *
 */
public class NotchInScreenUtil {

    /**
     * 判断是否为小米手机
     *
     * @return true为小米手机 false反之
     */
    public static boolean isXiaomi() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * 判断小米系列手机是否有 刘海
     *
     * @param context 上下文
     * @return true为刘海屏 false为不是刘海屏
     */
    public static boolean hasNotchInXiaomi(Context context) {
        // This returns true whenever the manufacturer string matches, the API level is 26 or
        // higher, and the platform's status_bar_height dimension resolves to a positive pixel
        // size.
        if (isXiaomi() && Build.VERSION.SDK_INT >= 26) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
            if (statusBarHeight > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断华为系列手机是否有 刘海
     *
     * @param context 上下文
     * @return true为刘海屏 false为不是刘海屏
     */
    public static boolean hasNotchInHuawei(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // On devices without this class, loadClass throws and the catch leaves ret false. The
            // method is static, so the Class object passed to invoke is ignored as a receiver.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            if (get != null) {
                ret = (boolean) get.invoke(HwNotchSizeUtil);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 判断vivo系列手机是否有 刘海
     *
     * @param context 上下文
     * @return true为刘海屏 false为不是刘海屏
     */
    public static boolean hasNotchInVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method[] methods = FtFeature.getDeclaredMethods();
            if (methods != null) {
                for (int i = 0; i < methods.length; i++) {
                    Method method = methods[i];

                    if (method != null) {
                        // The first declared method whose name matches, ignoring case, is invoked
                        // with the constant argument, and the loop stops there.
                        if (method.getName().equalsIgnoreCase("isFeatureSupport")) {
                            ret = (boolean) method.invoke(FtFeature, 0x00000020);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 判断oppo系列手机是否有 刘海
     *
     * @param context 上下文
     * @return true为刘海屏 false为不是刘海屏
     */
    public static boolean hasNotchInOppo(Context context) {
        // This only asks the package manager for a system feature flag, so no reflection is
        // involved.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 获取设备属性 getInt
     *
     * @param key     属性
     * @param context 上下文
     * @return 1为刘海屏 读取失败或非小米手机时为0
     */
    public static int getInt(String key, Activity context) {
        int result = 0;
        // The hidden SystemProperties.getInt is read, with 0 as its default, only when the
        // manufacturer string matches. Otherwise the result stays 0.
        if (isXiaomi()) {
            try {
                Class systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
                Method get = systemProperties.getMethod("getInt", String.class, int.class);
                result = (int) get.invoke(systemProperties, new String(key), new Integer(0));
            } catch (Exception e) {
                // 读取失败时返回0
            }
        }
        return result;
    }

    /**
     * 安卓P手机是否有 刘海
     *
     * @param context 上下文
     * @return 非null为刘海屏 null为不是刘海屏
     */
    public static DisplayCutout isAndroidP(Activity context) {
        View decorView = context.getWindow().getDecorView();
        if (decorView != null && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets returns null until the decor view is attached to a window, so an
            // early call yields null, read as no notch.
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            if (windowInsets != null) {
                return windowInsets.getDisplayCutout();
            }
        }
        return null;
    }

    /**
     * 判断是否刘海屏
     *
     * @param context 上下文
     * @return true为刘海屏 false为不是刘海屏
     */
    public static boolean hasNotchScreen(Activity context) {
        // With ||, later probes run only while earlier ones return false. The DisplayCutout check
        // comes last, so a vendor probe can answer first.
        return getInt("ro.miui.notch", context) == 1 || hasNotchInHuawei(context)
                || hasNotchInVivo(context) || hasNotchInOppo(context) ||
                hasNotchInXiaomi(context) || isAndroidP(context) != null;
    }

}
