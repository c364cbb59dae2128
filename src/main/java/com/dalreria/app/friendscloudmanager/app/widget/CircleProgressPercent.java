/*
 * Adds a stored maximum hint and a percent flag to CircleProgressPercentDie, and passes the hint
 * along with every value through the parent's two-argument setValue.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 百分比环形进度：数值按精度显示，isSetPercentage 时带 "%"，下方为最大值信息
 */
public class CircleProgressPercent extends CircleProgressPercentDie {
    private boolean isSetPercentage;
    private String maxHint = "";

    public CircleProgressPercent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(float value) {
        setValue(value, maxHint);
    }

    /** 最大值信息，与当前数值一起显示 */
    public void setMaxHintSize(String hint, boolean isSetPercentage) {
        maxHint = hint;
        setSetPercentage(isSetPercentage);
        // This redraws with the current targetValue, so the new hint and unit show without a new
        // value.
        setValue(targetValue, hint);
    }

    public boolean isSetPercentage() {
        return isSetPercentage;
    }

    public void setSetPercentage(boolean setPercentage) {
        isSetPercentage = setPercentage;
        // False only records the flag, and a unit set earlier stays.
        if (setPercentage) {
            setUnit("%");
        }
    }
}
