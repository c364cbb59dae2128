// Stands in for the JPush push SDK (cn.jpush.android.api.JPushInterface), which is not served and
// runs native code and a push connection. This one gives the app a registration id (made once and
// kept in the app's preferences) and broadcasts it to the app on init, as the SDK does once it has
// registered; openNotification is where a test or the start plays a user opening a pushed
// notification: it broadcasts the notification's extras to the app as the SDK does.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPushInterface";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        String registrationId = getRegistrationID(context);
        if (debugMode) {
            Log.d(TAG, "registered: " + registrationId);
        }
        send(context, new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, registrationId));
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String registrationId = preferences.getString("registration_id", null);
        if (registrationId == null) {
            // JPush has its server assign the registration id. This stub instead makes one from a
            // random UUID, cut to 19 characters, on first call and keeps it in the "jpush"
            // preferences.
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            preferences.edit().putString("registration_id", registrationId).apply();
        }
        return registrationId;
    }

    /** The user opened a notification with this title and extras (a JSON object, or null). */
    public static void openNotification(Context context, String title, String extras) {
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_NOTIFICATION_TITLE, title);
        if (extras != null) {
            intent.putExtra(EXTRA_EXTRA, extras);
        }
        send(context, intent);
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
