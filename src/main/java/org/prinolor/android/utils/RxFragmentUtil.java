/*
 * Both start methods build the same Intent. The result variant needs an Activity, because only an
 * Activity receives onActivityResult.
 */
package org.prinolor.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.prinolor.android.ui.CommonActivity;

/**
 * Opens a fragment on its own screen: a {@link CommonActivity} told the fragment's class name
 * ("fragmentName"), the bundle going along as its arguments.
 */
public class RxFragmentUtil {

    public static void startFragment(Context context, Class<?> cls) {
        startFragment(context, cls, null);
    }

    public static void startFragment(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = intent(context, cls, bundle);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity, such as the
            // application, requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The result comes back to the activity's onActivityResult with requestCode. */
    public static void startFragmentForResult(Activity activity, Class<?> cls, Bundle bundle, Integer requestCode) {
        activity.startActivityForResult(intent(activity, cls, bundle), requestCode);
    }

    private static Intent intent(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, CommonActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The name is put after the bundle, so a bundle key named fragmentName can't override the
        // class. CommonActivity removes this key from the fragment's arguments.
        intent.putExtra(CommonActivity.FRAGMENT_NAME, cls.getName());
        return intent;
    }
}
