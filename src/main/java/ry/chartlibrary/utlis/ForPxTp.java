/*
 * Static helpers that read the Context's display metrics: density to turn dp into pixels, and the
 * screen's pixel width and height. The int overload and dp2px both end in the float dip2px, so
 * rounding is the same for every caller.
 */
package ry.chartlibrary.utlis;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.regex.Pattern;

/**
 * dp to px conversion, screen size and a numeric-string check for the chart views.
 */
public class ForPxTp {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values. For
        // example, 10dp at density 2.625 gives 26.25 + 0.5, which is 26.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 是否为数字(整数或小数，可带负号)
     */
    public static boolean isNumeric(String str) {
        // Pattern.matches needs the whole string to match, so "-3.50" passes while "1.", ".5",
        // "1e3" and "1,000" fail.
        return Pattern.matches("-?\\d+(\\.\\d+)?", str);
    }
}
