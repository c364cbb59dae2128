/*
 * A NestedScrollView that fills its viewport, hides its scrollbar, and never takes a downward drag
 * while scrolled to the top, so children keep those touches.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

    /**
     * Y of the last ACTION_DOWN; it is not updated on moves, so dy is the total drag since the
     * finger went down.
     */
    float lastTouchY = 0;

    public MyNestedScrollView(@NonNull Context context) {
        super(context);
        init();
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setFillViewport(true);
        setVerticalScrollBarEnabled(false);
        // Replaces any padding from XML with 2px at the bottom only, because init runs after the
        // superclass constructor has read the attributes.
        setPadding(0, 0, 0, 2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        float dy = 0;
        switch (action) {
            case MotionEvent.ACTION_DOWN :
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE :
                dy = ev.getY() - lastTouchY;
                break;
            default :
                break;
        }
        // E.g. down at y 100 and moved to 130 gives dy 30; at scroll 0 the event is not
        // intercepted.
        if (dy > 0 && getScrollY() == 0) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
