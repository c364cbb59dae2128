/*
 * An image view that grows by a set ratio while pressed and returns to normal size when released.
 * The ratio comes from the scaleRatio XML attribute, defaults to 1.2, and can be changed at
 * runtime.
 */
package com.dalreria.senior.manager.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalreria.app.lib_widget.R;

public final class ScaleImageView extends AppCompatImageView {

    /**
     * Used as the attribute default, so a layout without scaleRatio keeps 1.2.
     */
    private float mScaleSize = 1.2f;

    public ScaleImageView(Context context) {
        this(context, null);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
        setScaleSize(typedArray.getFloat(R.styleable.ScaleImageView_scaleRatio, mScaleSize));
        //回收TypedArray
        typedArray.recycle();
        init();

    }

    private void init() {
        // Clickable makes touches set the pressed state, which drives the scaling below.
        setFocusable(true);
        setClickable(true);
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        // Scaling uses the view's pivot, which defaults to its center, and does not change the
        // layout size.
        if (pressed) {
            setScaleX(mScaleSize);
            setScaleY(mScaleSize);
        } else {
            setScaleX(1f);
            setScaleY(1f);
        }
    }

    /**
     * 设置放大倍率
     */
    public void setScaleSize(float size) {
        // No range check: values below 1 shrink the image while it is pressed, and a new value
        // applies from the next press.
        mScaleSize = size;
    }
}
