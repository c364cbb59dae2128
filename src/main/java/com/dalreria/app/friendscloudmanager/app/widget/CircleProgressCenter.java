/*
 * Draws a percentage ring: a full grey track, an arc over it from twelve o'clock clockwise, and
 * the value text centred inside. setValue stores the number and redraws. onDraw rebuilds the
 * ring's square from the current size each time, while the paints are set up once in the
 * constructor.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上画完成率（百分比，满 100 为整圈），环中心写出百分比
 */
public class CircleProgressCenter extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float value;

    public CircleProgressCenter(Context context) {
        this(context, null);
    }

    public CircleProgressCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(4 * density);
        bgPaint.setColor(Color.parseColor("#FFE8ECF4"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(4 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FF4B7BEF"));
        textPaint.setColor(Color.parseColor("#FF333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    /** 中心文字：整数不带小数 */
    public String getValueText() {
        // For example, 25.0 gives "25%" and 12.5 gives "12.5%". Values over 100 are written as
        // given even though the arc is full.
        return (value == (int) value ? String.valueOf((int) value) : String.valueOf(value)) + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = arcPaint.getStrokeWidth();
        // The stroke is centred on the rect's edge, so shrinking by one stroke width leaves half a
        // stroke of room on every side. For example, a 100x80 view with an 8px stroke gives size
        // 72, left 14, top 4.
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        rect.set(left, top, left + size, top + size);
        canvas.drawArc(rect, 0, 360, false, bgPaint);
        // The value is clamped to 0..100 for the sweep only, so 25 sweeps 90 degrees.
        canvas.drawArc(rect, -90, 360 * Math.max(0f, Math.min(value, 100f)) / 100f, false, arcPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Offsetting the baseline by the middle of ascent and descent centres the glyphs
        // vertically.
        canvas.drawText(getValueText(), getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
