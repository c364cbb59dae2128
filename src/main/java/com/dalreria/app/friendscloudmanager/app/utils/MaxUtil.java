/*
 * Small helpers for chart drawing: finding the largest integer and its position, the widest label
 * when drawn with a given Paint, and a text height taken from the Paint's font metrics.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import android.graphics.Paint;

import java.util.List;

public class MaxUtil {
    //得到最大值 以及其索引
    public static int[] getMaxInt(List<Integer> values){
        int maxIndex = 0;
        int maxInt = 0;
        for (int i=0;i<values.size();i++){
            if(maxInt<values.get(i)){
                maxIndex = i;
                maxInt = values.get(i);
            }
        }
        return new int[]{maxIndex,maxInt};
    }

    public static float getMaxYTextLength(String[] maxYTexts,Paint YTextPaint){
        float maxYTextW = 0;
        for (int i = 0; i < maxYTexts.length; i++) {
            if (maxYTextW < YTextPaint.measureText(maxYTexts[i])) {
                maxYTextW = YTextPaint.measureText(maxYTexts[i]);
            }
        }
        return  maxYTextW;
    }

    public static int getTextHeight(Paint textPaint){
        // Ascent is negative, so ascent -20 and descent 5 give 15, which is then truncated to an
        // int.
        float textHeight = -textPaint.ascent() - textPaint.descent();
        return (int) textHeight;
    }



}
