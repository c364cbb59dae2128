/*
 * Has no UI and finishes in onCreate, so launching it from a notification only brings the existing
 * task forward.
 */
package com.dalreria.app.lib.jpush;

import android.app.Activity;
import android.os.Bundle;

/**
 * 点击通知时App已在运行：启动后立即关闭，把App的任务带回前台
 */
public class EmptyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
