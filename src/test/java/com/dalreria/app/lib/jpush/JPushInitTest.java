/*
 * Checks that JPushInit.init wires its JpushInterface so that the registration id reaches
 * OnRegistrationChang once and an opened notification's extras reach OnClick unchanged. The main
 * looper is idled after each step because both callbacks are delivered through it.
 */
package com.dalreria.app.lib.jpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** The push wrapper hands the registration id and an opened notification to its JpushInterface. */
@RunWith(RobolectricTestRunner.class)
public class JPushInitTest {

    @Test
    public void handsRegistrationIdAndClickToItsInterface() {
        Application application = RuntimeEnvironment.getApplication();
        List<String> registrations = new ArrayList<>();
        List<String> clicks = new ArrayList<>();
        JPushInit.init(application, true, new JpushInterface() {
            @Override
            public void OnClick(Context context, JpushMessage jpushMessage) {
                clicks.add(jpushMessage.getNotificationExtras());
            }

            @Override
            public void OnRegistrationChang(Context context, String registrationID) {
                registrations.add(registrationID);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // A singleton list means the registration callback fired exactly once, with the id that
        // JPushInterface reports for the application.
        assertEquals(Collections.singletonList(JPushInterface.getRegistrationID(application)), registrations);

        // Any JSON string works here; it only has to come back identical as the notification
        // extras.
        String extras = "{\"classifyData\":\"1\",\"otherData\":\"42\"}";
        JPushInterface.openNotification(application, "日报", extras);
        shadowOf(Looper.getMainLooper()).idle();
        // The equality proves both that one click was delivered and that getNotificationExtras
        // returns the string as it was sent.
        assertEquals(Collections.singletonList(extras), clicks);
    }
}
