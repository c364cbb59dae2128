/*
 * Builds a VIEW intent for the parsed address and starts it from RxTool's context, letting the
 * system pick the app that opens it.
 */
package com.prinolor.app.lib.web.utils;

import android.content.Intent;
import android.net.Uri;

import org.prinolor.android.utils.RxTool;

/** Opens a web address in the device's browser. */
public class WebViewLoad {

    public static void load(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android requires this flag when startActivity is called from a context that is not an
        // Activity. If no app handles the address, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RxTool.getContext().startActivity(intent);
    }
}
