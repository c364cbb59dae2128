/*
 * Shows a short-lived Android toast with the given text and duration, straight through
 * Toast.makeText.
 */
package org.prinolor.android.view.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
