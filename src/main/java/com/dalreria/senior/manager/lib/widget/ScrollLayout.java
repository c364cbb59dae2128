/*
 * Moves the content up and down by scrolling this layout to a negative scrollY, so the sheet's top
 * is always minus scrollY. Intercepting lets children keep taps and sideways swipes, and takes the
 * gesture over only once a clear vertical drag shows. onTouchEvent then follows the finger from
 * the top recorded at the down event, and on release settles at exit, open or closed. The offsets
 * must be set before the first drag, because every move clamps to them and progress is worked out
 * from them.
 */
package com.dalreria.senior.manager.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A sheet dragged up and down: its content's top stays between maxOffset (open) and minOffset
 * (closed) from the layout's top, or goes down to the bottom (exit) when exit is supported.
 * Released, it settles at the nearest of these.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        OPENED, CLOSED, EXIT
    }

    public interface OnScrollChangedListener {
        /** 1 open, 0 closed, below 0 towards exit. */
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        void onChildScroll(int top);
    }

    private final int touchSlop;
    private OnScrollChangedListener listener;
    private int minOffset;
    private int maxOffset;
    private boolean supportExit = true;
    private boolean allowHorizontalScroll = true;
    private float downX;
    private float downY;
    /**
     * Sheet top when the finger went down; each move adds the finger's travel to it, so the sheet
     * follows the finger without a jump.
     */
    private int downTop;
    /**
     * Whether the current gesture has been taken from the children; every down event resets it.
     */
    private boolean dragging;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setIsSupportExit(boolean supportExit) {
        this.supportExit = supportExit;
    }

    /** When false, any drag past the touch slop moves the sheet, whatever its sideways part. */
    public void setAllowHorizontalScroll(boolean allowHorizontalScroll) {
        this.allowHorizontalScroll = allowHorizontalScroll;
    }

    public void setToOpen() {
        settle(maxOffset, Status.OPENED);
    }

    /** Top of the content, from the layout's top. */
    private int top() {
        return -getScrollY();
    }

    private void moveTo(int top) {
        // The lowest allowed top is the full height when exit is on, else the closed offset;
        // maxOffset is the highest, so the clamp expects maxOffset to be below minOffset.
        int lowest = supportExit ? getHeight() : minOffset;
        top = Math.max(maxOffset, Math.min(lowest, top));
        scrollTo(0, -top);
        if (listener != null) {
            listener.onChildScroll(top);
            // Progress runs linearly from closed to open: minOffset 600, maxOffset 100 and top 350
            // give (600-350)/(600-100) = 0.5. Equal offsets would divide by zero, so 1 is reported
            // for them.
            listener.onScrollProgressChanged(minOffset == maxOffset ? 1f : (float) (minOffset - top) / (minOffset - maxOffset));
        }
    }

    private void settle(int top, Status status) {
        moveTo(top);
        if (listener != null) {
            listener.onScrollFinished(status);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downTop = top();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(event.getX() - downX);
            float dy = Math.abs(event.getY() - downY);
            // Vertical travel must pass the slop. With sideways scrolling allowed it must also
            // beat horizontal travel, so a move 30 px sideways and 20 px down stays with the
            // child.
            dragging = dy > touchSlop && (!allowHorizontalScroll || dy > dx);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downTop = top();
                // Only a touch at or below the sheet's top is consumed; a touch on the uncovered
                // area above returns false, and the rest of that gesture is not delivered here.
                return event.getY() >= top();
            case MotionEvent.ACTION_MOVE:
                moveTo(downTop + (int) (event.getY() - downY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int top = top();
                // Exit wins once the top is past the midpoint between closed and the bottom:
                // height 1000 and minOffset 600 give a threshold of 800.
                if (supportExit && top > minOffset + (getHeight() - minOffset) / 2) {
                    settle(getHeight(), Status.EXIT);
                } else if (top - maxOffset < minOffset - top) {
                    settle(maxOffset, Status.OPENED);
                } else {
                    settle(minOffset, Status.CLOSED);
                }
                return true;
            default:
                return false;
        }
    }
}
