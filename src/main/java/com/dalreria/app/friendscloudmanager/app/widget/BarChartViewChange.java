/*
 * Draws a vertical bar chart from an array of BarChartItemBean. setItems swaps the array and
 * redraws. onDraw scales each bar against the largest value and splits the width into equal slots.
 * It then writes textStr below each bar and valueStr above it.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import ry.chartlibrary.utlis.ScreenUtils;

/**
 * 竖向柱状图：柱高按最大值比例，柱下名称，柱上数值
 */
public class BarChartViewChange extends View {

    private BarChartItemBean[] items = new BarChartItemBean[0];
    private boolean showZero;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartViewChange(Context context) {
        super(context);
    }

    public BarChartViewChange(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChartViewChange(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** showZero 为 false 时数值为 0 的柱不画 */
    public void setItems(BarChartItemBean[] items, boolean showZero) {
        this.items = items;
        this.showZero = showZero;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always takes the spec's size, whatever its mode. Height defaults to 180dp, and
        // resolveSize caps or replaces it by the parent's spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(ScreenUtils.dp2px(getContext(), 180), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.length == 0) {
            return;
        }
        // Max starts at 0, so when every value is zero or negative, max stays 0 and every drawn
        // bar collapses to the baseline.
        int max = 0;
        for (BarChartItemBean item : items) {
            max = Math.max(max, item.value);
        }
        paint.setTextSize(ScreenUtils.dp2px(getContext(), 11));
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        barPaint.setColor(Color.parseColor("#4B7BEF"));
        // 16dp of margin is kept above the tallest bar for its value text and below the baseline
        // for the names.
        float text = ScreenUtils.dp2px(getContext(), 16);
        float top = text;
        float bottom = getHeight() - text;
        // Each item gets width/n, and the bar is half its slot wide, slot/4 either side of the
        // centre. For example, width 600 with 4 items gives slot 150 and bar 75.
        float slot = getWidth() / (float) items.length;
        float half = slot / 4;
        for (int i = 0; i < items.length; i++) {
            BarChartItemBean item = items[i];
            float center = slot * i + slot / 2;
            canvas.drawText(String.valueOf(item.textStr), center, getHeight() - text / 4, paint);
            if (item.value <= 0 && !showZero) {
                continue;
            }
            // Height is proportional. With height 400 and text 32 (so top 32, bottom 368) and max
            // 80, a value of 20 gives barTop = 368 - 336*20/80 = 284.
            float barTop = max <= 0 ? bottom : bottom - (bottom - top) * item.value / max;
            canvas.drawRect(new RectF(center - half, barTop, center + half, bottom), barPaint);
            canvas.drawText(String.valueOf(item.valueStr), center, barTop - text / 4, paint);
        }
    }

    public static class BarChartItemBean {
        public String text;
        public int value;
        public String textStr;
        public String valueStr;

        public BarChartItemBean(String text, int value, String textStr, String valueStr) {
            this.text = text;
            this.value = value;
            this.textStr = textStr;
            this.valueStr = valueStr;
        }
    }
}
