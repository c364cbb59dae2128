/*
 * Small measuring helpers for chart drawing: the largest int and its index, the widest label under
 * a Paint, and a text height.
 */
package ry.chartlibrary.utlis;

import android.graphics.Paint;

import java.util.List;

public class MaxUtil {
    /**
     * 获取集合中最大的值
     *
     * @return 0为最大值的下标 1为最大值
     */
    public static int[] getMaxInt(List<Integer> list) {
        // The running maximum starts at 0, so a list with no positive value returns {0, 0}. Ties
        // keep the first index: [3, 7, 7] gives {1, 7}.
        int index = 0;
        int[] maxInt = new int[2];
        for (int i = 0; i < list.size(); i++) {
            if (index < list.get(i)) {
                maxInt[0] = i;
                maxInt[1] = list.get(i);
                index = list.get(i);
            }
        }
        return maxInt;
    }

    /**
     * 获取String数组中文本宽度最大的那个
     */
    public static float getMaxYTextLength(String[] listData, Paint paint) {
        float maxNum = 0;
        for (int i = 0; i < listData.length; i++) {
            if (maxNum < paint.measureText(listData[i])) {
                maxNum = paint.measureText(listData[i]);
            }
        }
        return maxNum;
    }

    /**
     * 获取字体的高度
     */
    public static int getTextHeight(Paint textPaint) {
        // ascent is negative, so this is the height above the baseline minus the descent. With
        // ascent -28 and descent 7, it returns 21.
        return (int) (-textPaint.ascent() - textPaint.descent());
    }
}
