/*
 * Draws a rounded bar with a grey track, a fill sized by setProgress, and white ticks that split
 * it into max equal parts. The same RectF is used twice per frame: first at full width for the
 * track, then cut back for the fill.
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
 * 横向完成率进度条：条长按 progress（百分比，满 100 为全长）点亮，条上按 max 等分画刻度
 */
public class FlowViewProgressBar extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private int max;

    public FlowViewProgressBar(Context context) {
        this(context, null);
    }

    public FlowViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress, int max) {
        this.progress = progress;
        this.max = max;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is at most 8dp thick and is centred vertically in the view.
        float h = Math.min(getHeight(), 8 * getResources().getDisplayMetrics().density);
        float top = (getHeight() - h) / 2f;
        rect.set(0, top, getWidth(), top + h);
        barPaint.setColor(Color.parseColor("#FFDDE3EE"));
        canvas.drawRoundRect(rect, h / 2, h / 2, barPaint);
        // Progress is clamped to 0..100, so width 300 with progress 50 fills to x = 150.
        rect.right = getWidth() * Math.max(0f, Math.min(progress, 100f)) / 100f;
        barPaint.setColor(Color.parseColor("#FF3AC97C"));
        canvas.drawRoundRect(rect, h / 2, h / 2, barPaint);
        // There are max-1 ticks, each at i/max of the width. For example, max 4 on width 300 puts
        // them at 75, 150 and 225, and max 1 or less draws none.
        for (int i = 1; i < max; i++) {
            float x = getWidth() * i / (float) max;
            canvas.drawLine(x, top, x, top + h, tickPaint);
        }
    }
}
