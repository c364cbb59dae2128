/*
 * Chart point holding two text labels, a BigDecimal value and its label, plus a screen position
 * and a scale factor; the getters swap in an empty string or zero for missing fields.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import android.graphics.PointF;

import java.io.Serializable;
import java.math.BigDecimal;

import org.prinolor.android.utils.RxDataTool;

/**
 * pk bean
 */
public class NewCommonLinesBean implements Serializable {
    private static final long serialVersionUID = -898700073276238311L;
    public String text;
    public String textStr;
    public BigDecimal value;
    public String valueStr;
    /**
     * Transient, so serialization skips it and a deserialized copy has it null.
     */
    public transient PointF xy;
    /**
     * Starts at 1 on every instance; neither constructor sets it.
     */
    public float percent = 1f;

    public NewCommonLinesBean() {
    }

    public NewCommonLinesBean(String text, String textStr, BigDecimal value, String valueStr) {
        this.text = text;
        this.textStr = textStr;
        this.value = value;
        this.valueStr = valueStr;
    }

    public String getText() {
        return RxDataTool.isNullString(text) ? "" : text;
    }

    public String getTextStr() {
        return RxDataTool.isNullString(textStr) ? "" : textStr;
    }

    public BigDecimal getValue() {
        // Builds a new zero on each call and leaves the field itself null.
        return null == value ? new BigDecimal(0) : value;
    }

    public String getValueStr() {
        return RxDataTool.isNullString(valueStr) ? "" : valueStr;
    }
}
