/*
 * Configures a WebView in its constructors: scripts and DOM storage on, and a plain WebViewClient,
 * whose default lets the view load followed links itself instead of handing them to another app.
 */
package com.prinolor.app.lib.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** In-page web view: scripts on, links open in the view itself. */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        // Construction in code goes through the two-argument constructor, so both paths get the
        // same settings.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
