/*
 * Keeps a copy of the value text and maximum passed through its setters before handing them to
 * ChartCirclePercentView, so getValue and getMaxValue report the last values set here. The
 * defaults are "0" and 100 until then.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import ry.chartlibrary.ChartCirclePercentView;

/**
 * 环形进度：文字数值与最大值之比画成圆弧，下方为提示语
 */
public class CircleProgress extends ChartCirclePercentView {
    private String value = "0";
    private float maxValue = 100;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setValue(String value) {
        this.value = value;
        super.setValue(value);
    }

    public String getValue() {
        return value;
    }

    @Override
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        super.setMaxValue(maxValue);
    }

    public float getMaxValue() {
        return maxValue;
    }
}
