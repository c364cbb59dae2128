/*
 * Adapts a chart view of another package to this module's types. setAttribute copies style flags
 * and colours from a ChartListModel onto fields inherited from the parent view. LineBuilder
 * converts each point from the chart library's bean into the parent package's bean before handing
 * it to the parent's own builder. A caller sets the attributes on the view, adds one or more lines
 * to a LineBuilder, then calls build with the view and the axis limits.
 */
package com.dalreria.senior.manager.app.achievement.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.dalreria.senior.manager.app.achievement.mvvm.entity.ChartListModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import ry.chartlibrary.bean.NewCommonLinesBean;

/**
 * Module one's curves chart, fed with this module's chart model and the chart library's points.
 */
public class SuitCurvesLinesFullScreenView extends com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView {

    public SuitCurvesLinesFullScreenView(Context context) {
        super(context);
    }

    public SuitCurvesLinesFullScreenView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SuitCurvesLinesFullScreenView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Most values are assigned straight to inherited fields, while unit names and text colours go
     * through the parent's setters. A null model fails on the first line.
     */
    public void setAttribute(ChartListModel chartListModel) {
        YTextColor = chartListModel.YTextColor;
        selectLineColor = chartListModel.selectLineColor;
        selectTextColor = chartListModel.selectTextColor;
        roundRectColor = chartListModel.roundRectColor;
        setUnitName(chartListModel.getUnitNames());
        isShowTtext = chartListModel.isShowTtext;
        isCircleNormal = chartListModel.isCircleNormal;
        isShowRecTime = chartListModel.isShowRecTime;
        isRecTextBold = chartListModel.isRecTextBold;
        setTextColors(chartListModel.textColors);
        isSetTextColors = chartListModel.isSetTextColors;
        // An empty circle colour list in the model keeps the view's current colours. A non-empty
        // one replaces them entirely rather than merging.
        if (chartListModel.circleColors.size() > 0) {
            circleColors.clear();
            circleColors.addAll(chartListModel.circleColors);
        }
    }

    public static class LineBuilder {
        /**
         * Every add goes into this one parent builder, so lines pile up in call order until build.
         */
        private final com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView.LineBuilder builder =
                new com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView.LineBuilder();

        /**
         * Copies text, textStr, value and valueStr of each bean into a new parent-package bean,
         * and passes the colours on unchanged. An empty list adds an empty line, and a null list
         * fails at the loop.
         */
        public LineBuilder add(List<NewCommonLinesBean> data, int... color) {
            List<com.dalreria.app.friendscloudmanager.app.mvvm.entity.NewCommonLinesBean> points = new ArrayList<>();
            for (NewCommonLinesBean bean : data) {
                points.add(new com.dalreria.app.friendscloudmanager.app.mvvm.entity.NewCommonLinesBean(
                        bean.text, bean.textStr, bean.value, bean.valueStr));
            }
            builder.add(points, color);
            return this;
        }

        /**
         * The view parameter has the parent type, so either this subclass or the plain parent view
         * can be passed.
         */
        public void build(com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView view,
                          boolean animate, BigDecimal maxY, BigDecimal currentMinY, List<String> unitNames) {
            builder.build(view, animate, maxY, currentMinY, unitNames);
        }
    }
}
