/*
 * A TextView that draws a small filled circle, 4.5dp in radius, at its left edge, vertically
 * centered, as a colored tag before the text. The tag color and the left padding come from styled
 * attributes, defaulting to transparent and 20dp. The left padding reserves the space the circle
 * sits in. setTagColor changes the color at runtime and triggers a redraw.
 */
package com.dalreria.senior.manager.app.achievement.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalreria.senior.manager.app.achievement.R;

import org.prinolor.android.utils.ForPxTp;
import org.prinolor.android.utils.RxDataTool;

/**
 * 显示 tag的TextView
 */
@SuppressLint("AppCompatCustomView")
public class LeftTagTextView extends TextView {
    /**
     * One Paint is reused on every draw, and only its color is reset.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tagColor;
    private final int tagPadding;

    public LeftTagTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.achievement_LeftTagTextView);
        tagColor = typedArray.getColor(R.styleable.achievement_LeftTagTextView_achievement_tag_color, Color.TRANSPARENT);
        tagPadding = typedArray.getDimensionPixelSize(R.styleable.achievement_LeftTagTextView_achievement_tag_padding, ForPxTp.dip2px(getContext(), 20));
        // This call replaces any top, right and bottom padding set in XML with zero.
        setPadding(tagPadding, 0, 0, 0);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = ForPxTp.dip2px(getContext(), 4.5f);
        paint.setColor(tagColor);
        // The circle's left edge touches x=0, since its center is at x=radius. It is skipped while
        // the text is empty.
        if (!RxDataTool.isNullString(getText().toString())) {
            canvas.drawCircle(radius, getHeight() / 2, radius, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTagColor(int tagColor) {
        // invalidate() is needed because onDraw reads tagColor only when the view redraws.
        this.tagColor = tagColor;
        invalidate();
    }


}
