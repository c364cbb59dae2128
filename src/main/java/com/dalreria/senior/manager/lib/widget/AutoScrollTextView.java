/*
 * Draws a snapshot of the text itself, at a horizontal offset that a self-posted Runnable advances
 * every 30 ms. init must run after the text is set, because it copies the text and measures it;
 * onDraw skips the TextView's own drawing, so later setText calls do not show until init runs
 * again. Detaching removes the pending callback, which ends the loop along with the window.
 */
package com.dalreria.senior.manager.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line news ticker: after {@link #init(WindowManager)} (which takes the screen width as the
 * span the text runs across) {@link #startScroll()} moves the text from the right edge to the left
 * until it has left the view, then starts again from the right.
 */
public class AutoScrollTextView extends AppCompatTextView implements Runnable {
    private static final long FRAME_MS = 30;
    private static final float STEP_PX = 2f;

    /**
     * Pixel width of the text, measured once in init; together with viewWidth it bounds one pass.
     */
    private float textLength;
    private float viewWidth;
    /**
     * How far the text has moved left from the right edge; it is drawn at x = viewWidth - step.
     */
    private float step;
    /**
     * Baseline position: text size plus top padding, an approximation of the first line's
     * baseline.
     */
    private float y;
    private String text = "";
    private boolean isStarting;

    public AutoScrollTextView(Context context) {
        super(context);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(WindowManager windowManager) {
        Paint paint = getPaint();
        text = getText().toString();
        textLength = paint.measureText(text);
        viewWidth = getWidth();
        // Before layout getWidth() is 0, so the display width is used; with no window manager the
        // width stays 0 and the text starts at the left edge.
        if (viewWidth == 0 && windowManager != null) {
            viewWidth = windowManager.getDefaultDisplay().getWidth();
        }
        step = 0;
        y = getTextSize() + getPaddingTop();
    }

    public void startScroll() {
        isStarting = true;
        // Removing first keeps repeated starts from running several loops at once, which would
        // multiply the speed.
        removeCallbacks(this);
        invalidate();
        postDelayed(this, FRAME_MS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        canvas.drawText(text, viewWidth - step, y, paint);
    }

    @Override
    public void run() {
        if (!isStarting) {
            return;
        }
        step += STEP_PX;
        // Resets once the text's right end has passed the left edge: viewWidth 1080 and textLength
        // 300 give about 690 frames of 2 px, roughly 21 s per pass.
        if (step > viewWidth + textLength) {
            step = 0;
        }
        invalidate();
        postDelayed(this, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
