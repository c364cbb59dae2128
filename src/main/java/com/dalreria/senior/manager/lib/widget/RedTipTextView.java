/*
 * A text view that can draw a filled colored circle near its top-right corner over the normal
 * text. Visibility and color come from XML attributes and can be toggled at runtime; each change
 * triggers a redraw, and the circle is drawn after the text in onDraw.
 */
package com.dalreria.senior.manager.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalreria.app.lib_widget.R;

public class RedTipTextView extends AppCompatTextView {
    private boolean tipVisibility = false;
    private int mTipColor;

    public RedTipTextView(Context context) {
        super(context);
        init(null);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RedTipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Without attributes, as in the one-argument constructor, the tip stays hidden and the color
     * stays 0 until onDraw replaces it.
     */
    public void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RedTipTextView);
            tipVisibility = typedArray.getBoolean(R.styleable.RedTipTextView_redTipsVisibility, false);
            mTipColor = typedArray.getColor(R.styleable.RedTipTextView_redTipsColorview, Color.RED);
            typedArray.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipVisibility) {
            Layout layout = getLayout();
            Rect r = new Rect();
            int lineStart = layout.getLineForOffset(0);
            layout.getLineBounds(lineStart, r);
            Paint paint = new Paint();
            // 未设置颜色时使用红色
            if (mTipColor == 0) {
                mTipColor = Color.RED;
            }
            // The circle's center is 10px inside the right padding edge; for example, a width of
            // 200 with right padding 16 puts the center x at 174.
            final int width = getWidth() - getPaddingRight();

            paint.setColor(mTipColor);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(4);
            paint.setAntiAlias(true);
            // The circle has a 50px radius and is placed near the view's top-right corner in
            // the view's own coordinates.
            canvas.drawCircle(width - 10, getPaddingTop() + 10, 50L, paint);
        }
    }

    /**
     * invalidate makes onDraw run again, so the tip appears or disappears on the next frame.
     */
    public void setTipVisibility(boolean isVisibility) {
        tipVisibility = isVisibility;
        invalidate();
    }
}
