/*
 * Connects JPush events to the app's JpushInterface through a receiver registered on the
 * Application context. Registration-id broadcasts become OnRegistrationChang, and
 * notification-opened broadcasts become OnClick with a JpushMessage holding the title and extras.
 * The receiver is registered before JPushInterface.init, so it is already listening when init
 * starts producing events.
 */
package com.dalreria.app.lib.jpush;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送初始化：把注册id和通知点击交给 {@link JpushInterface}
 */
public class JPushInit {

    public static void init(Application application, boolean debug, JpushInterface jpushInterface) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An action that matches neither branch is ignored. A missing extra arrives as
                // null from getStringExtra and is passed on unchanged.
                if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                    jpushInterface.OnRegistrationChang(context,
                            intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
                } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                    jpushInterface.OnClick(context, new JpushMessage(
                            intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE),
                            intent.getStringExtra(JPushInterface.EXTRA_EXTRA)));
                }
            }
        };
        IntentFilter filter = new IntentFilter(JPushInterface.ACTION_REGISTRATION_ID);
        filter.addAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        // The export flag exists from API 33. RECEIVER_NOT_EXPORTED limits delivery of these
        // actions to broadcasts sent from inside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(receiver, filter);
        }
        // Set before init so that debug mode applies from the start.
        JPushInterface.setDebugMode(debug);
        JPushInterface.init(application);
    }
}
