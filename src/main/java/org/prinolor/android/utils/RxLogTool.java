/*
 * Debug and info logging; String.valueOf turns a null message into the text "null".
 */
package org.prinolor.android.utils;

import android.util.Log;

public class RxLogTool {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
