/*
 * Both helpers add an ImageView to the container and return it. The horizontal position waits for
 * a post, because widths are 0 until layout. A touch listener records the down point and start
 * position, marks a move once the finger passes the touch slop, drags the view clamped to the
 * container, and on release turns a touch that never moved into performClick, which runs the
 * listener.
 */
package com.dalreria.senior.manager.lib.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * A floating image button over a screen's content: added to the given container, placed {@code x}
 * pixels in from the right edge and {@code y} pixels down; when draggable a finger moves it, and a
 * tap without a move calls the listener.
 */
public class FloatDragView {

    public interface OnClickListener {
        void onClick();
    }

    /** The same, at a third of the screen height. */
    public static ImageView addFloatDragView(Activity activity, ViewGroup container, int drawableRes,
                                             boolean isDrag, int x, OnClickListener listener) {
        // A 2400 px tall screen puts the view at y = 800.
        return addFloatDragView(activity, container, drawableRes, isDrag, x,
                activity.getResources().getDisplayMetrics().heightPixels / 3, listener);
    }

    @SuppressLint("ClickableViewAccessibility")
    public static ImageView addFloatDragView(Activity activity, ViewGroup container, int drawableRes,
                                             boolean isDrag, int x, int y, OnClickListener listener) {
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(drawableRes);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setY(y);
        // The right offset is applied after layout: container 1080, image 150 and x 30 give X =
        // 900.
        imageView.post(() -> imageView.setX(container.getWidth() - imageView.getWidth() - x));
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // Arrays so the lambda can write them: down holds raw finger x and y, then view x and y,
        // at ACTION_DOWN; moved is reset on every down.
        float[] down = new float[4];
        boolean[] moved = new boolean[1];
        imageView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    down[0] = event.getRawX();
                    down[1] = event.getRawY();
                    down[2] = v.getX();
                    down[3] = v.getY();
                    moved[0] = false;
                    // Consuming the down is needed to receive the following move and up events.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - down[0];
                    float dy = event.getRawY() - down[1];
                    // With a slop of 24 px, a 10 px drift still counts as a tap; once past the
                    // slop the gesture stays a move even if the finger returns.
                    if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                        moved[0] = true;
                    }
                    // When not draggable, a move still cancels the tap but leaves the view where
                    // it is.
                    if (isDrag && moved[0]) {
                        // New position is the start position plus the finger delta, clamped to 0
                        // through container size minus view size on each axis.
                        v.setX(Math.max(0, Math.min(container.getWidth() - v.getWidth(), down[2] + dx)));
                        v.setY(Math.max(0, Math.min(container.getHeight() - v.getHeight(), down[3] + dy)));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!moved[0]) {
                        // The touch listener consumes every event, so the click listener only runs
                        // through this call.
                        v.performClick();
                    }
                    return true;
                default:
                    // Other actions, such as cancel, are left unhandled.
                    return false;
            }
        });
        return imageView;
    }
}
