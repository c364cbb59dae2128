package com.dalreria.senior.manager.lib.widget.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Implemented by screens and widgets that can start activities, so helpers can navigate without
 * holding a concrete Activity type.
 */
public interface ActivityAction {

    /**
     * 获取 Activity
     */
    Activity getActivity();

    /**
     * 获取 Context 对象
     */
    Context getContext();

    /**
     * 跳转 Activity
     */
    void startActivity(Class<? extends Activity> activityClass);

    /**
     * 跳转 Activity
     */
    void startActivity(Intent intent);
}
