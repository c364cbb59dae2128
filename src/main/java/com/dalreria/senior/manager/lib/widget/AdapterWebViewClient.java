/*
 * A WebViewClient that keeps navigation inside the same view.
 */
package com.dalreria.senior.manager.lib.widget;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Opens the links of the page in the same view.
 */
public class AdapterWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading tells the view the client handled the url itself, so no
        // other app is asked to open it.
        view.loadUrl(url);
        return true;
    }
}
