/*
 * Draws a horizontal bar chart with one row per entry: the label on the left, a gradient bar, and
 * the value text just after the bar's end. setData stores the list and the maximum, then asks for
 * both a new layout and a redraw. onMeasure makes the view as tall as its rows. onDraw measures
 * the widest label and the widest value to split the width into a label column, a bar track and a
 * value column. Each bar's length is its value divided by maxValue times the track width, capped
 * at the full track while limit is on.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import ry.chartlibrary.utlis.ScreenUtils;

/**
 * 横向条形图：每行左侧名称、渐变色条（按最大值比例）、右侧数值
 */
public class LevelBarsChange extends View {

    /**
     * Starts empty so onMeasure and onDraw work before any data arrives; setData swaps in the
     * caller's own list object, so later edits to that list show on the next measure or draw.
     */
    private ArrayList<levelChartBean> yList = new ArrayList<>();
    private int maxValue;
    /**
     * On by default; when off, a value above maxValue gives a ratio above 1 and the bar runs past
     * the track, e.g. value 150 with maxValue 100 draws a bar 1.5 track widths long.
     */
    private boolean limit = true;
    private int startColor = Color.parseColor("#19e2a4");
    private int endColor = Color.parseColor("#3ee455");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LevelBarsChange(Context context) {
        super(context);
    }

    public LevelBarsChange(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelBarsChange(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 为 true 时条长不超过最大值（满格） */
    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public void setColor(@ColorRes int start, @ColorRes int end) {
        startColor = ContextCompat.getColor(getContext(), start);
        endColor = ContextCompat.getColor(getContext(), end);
    }

    /**
     * Both layout and redraw are requested because the row count drives the measured height and
     * the values drive the drawing.
     */
    public void setData(ArrayList<levelChartBean> list, int maxValue) {
        this.yList = list;
        this.maxValue = maxValue;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // One 22dp row per entry plus 10dp, which is the 5dp gap above the first row and below the
        // last; an empty list still reserves one row.
        int height = ScreenUtils.dp2px(getContext(), 22) * Math.max(yList.size(), 1) + ScreenUtils.dp2px(getContext(), 10);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(ScreenUtils.dp2px(getContext(), 12));
        paint.setColor(Color.GRAY);
        float textWidth = 0;
        float valueWidth = 0;
        for (levelChartBean bean : yList) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(bean.textStr)));
            valueWidth = Math.max(valueWidth, paint.measureText(String.valueOf(bean.valueStr)));
        }
        int gap = ScreenUtils.dp2px(getContext(), 5);
        // The label column is as wide as the widest label plus two gaps; labels are right-aligned
        // one gap before this edge, where every bar starts.
        float left = textWidth + gap * 2;
        // Track width is what remains after the label column, the widest value and two more gaps,
        // so a full bar's value text still fits inside the view.
        float full = getWidth() - left - valueWidth - gap * 2;
        int row = ScreenUtils.dp2px(getContext(), 22);
        int half = ScreenUtils.dp2px(getContext(), 4);
        for (int i = 0; i < yList.size(); i++) {
            levelChartBean bean = yList.get(i);
            // Row centres are one row apart, shifted down by the top gap; with 22dp = 44px and 5dp
            // = 10px, row 1's centre is 44 + 22 + 10 = 76px.
            float center = row * i + row / 2f + gap;
            // A maxValue of zero or below gives ratio 0 instead of dividing by it, so every bar
            // collapses to the left edge.
            float ratio = maxValue <= 0 ? 0 : (float) bean.value / maxValue;
            if (limit && ratio > 1) {
                ratio = 1;
            }
            float right = left + full * ratio;
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(String.valueOf(bean.textStr), left - gap, center + half, paint);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.valueOf(bean.valueStr), right + gap, center + half, paint);
            // Zero or negative values get no bar, but their label and value text are still drawn;
            // the shader is rebuilt per row so the gradient spans only that bar's length.
            if (bean.value > 0) {
                barPaint.setShader(new LinearGradient(left, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
                canvas.drawRoundRect(new RectF(left, center - half, right, center + half), half, half, barPaint);
            }
        }
    }

    public static class levelChartBean {
        public String text;
        public int value;
        public String textStr;
        public String valueStr;

        public levelChartBean(String text, int value, String textStr, String valueStr) {
            this.text = text;
            this.value = value;
            this.textStr = textStr;
            this.valueStr = valueStr;
        }
    }
}
