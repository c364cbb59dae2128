/*
 * Static helpers that build an ARouter route and navigate with the activity RxActivityTool reports
 * as current as the context. The navigates overloads return the navigation result and can add one
 * extra under the key "value" or "moduleType". The named shortcuts use CommParam paths and mostly
 * discard the result.
 */
package com.dalreria.senior.manager.lib.base.common;

import com.alibaba.android.arouter.launcher.ARouter;

import org.prinolor.android.ui.BaseFragment;
import org.prinolor.android.utils.RxActivityTool;

public class ArouterNavigation {


    public static Object navigates(String path) {
        return ARouter.getInstance().build(path)
                .navigation(RxActivityTool.currentActivity());

    }

    public static Object navigates(String path, String value) {
        return ARouter.getInstance().build(path).withString("value", value)
                .navigation(RxActivityTool.currentActivity());

    }

    public static Object navigates(String path, int moduleType) {
        return ARouter.getInstance().build(path).withInt("moduleType", moduleType)
                .navigation(RxActivityTool.currentActivity());

    }

    public static void roleSwitch() {
        navigate(CommParam.ROLESWITCHPAHT);
    }

    public static void about() {
        navigate(CommParam.ABOUTPAHT);
    }


    public static Object CaseLive() {
        return navigates(CommParam.CASELIVE);
    }

    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation(RxActivityTool.currentActivity());
    }

    /**
     * The cast requires the route to resolve to a BaseFragment; any other non-null result throws
     * ClassCastException.
     */
    public static BaseFragment getBaseFragment(String path) {
        return (BaseFragment) ARouter.getInstance().build(path).navigation(RxActivityTool.currentActivity());
    }

    public static void updatePassword() {
        navigate(CommParam.UPDATEPASSWORDPAHT);
    }

    /**
     * Calls getClass on the navigation result, so the route must produce a non-null object or this
     * throws NullPointerException.
     */
    public static Class getFragment(String path) {
        return ARouter.getInstance().build(path).navigation(RxActivityTool.currentActivity()).getClass();
    }
}
