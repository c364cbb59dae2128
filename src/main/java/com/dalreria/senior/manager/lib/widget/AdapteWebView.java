/*
 * Makes the web view measure to its full content height instead of the parent's bound.
 */
package com.dalreria.senior.manager.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import com.tencent.smtt.sdk.WebView;

/**
 * A WebView as tall as its content, for a page inside a scrolling screen.
 */
public class AdapteWebView extends WebView {

    public AdapteWebView(Context context) {
        super(context);
    }

    public AdapteWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec becomes AT_MOST with Integer.MAX_VALUE >> 2, the largest size a
        // MeasureSpec can hold (its top two bits carry the mode), so the view grows to its content
        // and any parent limit is ignored.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
