/*
 * Adds nothing to View beyond its three standard constructors, so it can be inflated from layout
 * XML and takes its size from layout params and its look from the background.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Background view at the top of the signing and subscription pages; the pages only size it to the
 * height of their title block. It shows its background.
 */
public class GifView extends View {
    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
