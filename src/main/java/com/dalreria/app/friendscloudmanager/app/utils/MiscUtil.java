/*
 * Stateless helpers that custom views call while measuring and drawing. Each one works only from
 * its arguments and the display metrics.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

/**
 * 自定义控件的测量与格式工具
 */
public class MiscUtil {

    /** 按测量规格和默认大小得出控件大小 */
    public static int measure(int measureSpec, int defaultSize) {
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.EXACTLY:
                return size;
            case View.MeasureSpec.AT_MOST:
                // AT_MOST takes the default unless the parent allows less. UNSPECIFIED falls
                // through to the default.
                return Math.min(defaultSize, size);
            default:
                return defaultSize;
        }
    }

    public static int dipToPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 3 dip at density 1.5 is 4.5, which gives 5.
        return (int) (dip * density + 0.5f);
    }

    /** 保留 precision 位小数的格式，如 2 得 "%.2f" */
    public static String getPrecisionFormat(int precision) {
        return "%." + precision + "f";
    }

    public static float measureTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Ascent is negative, so this is the full glyph height without leading.
        return fontMetrics.descent - fontMetrics.ascent;
    }
}
