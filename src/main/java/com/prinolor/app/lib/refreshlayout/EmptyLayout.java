/*
 * A FrameLayout with the three standard view constructors, so it can be created in code or
 * inflated from XML, with or without a default style attribute.
 */
package com.prinolor.app.lib.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Layout of a list's states: its first child is the content, hidden while a loading, empty or
 * error view shows.
 */
public class EmptyLayout extends FrameLayout {

    public EmptyLayout(Context context) {
        super(context);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
