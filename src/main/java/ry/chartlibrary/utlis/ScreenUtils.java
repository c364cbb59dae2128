/*
 * Reads the Context's display metrics to turn dp into pixels, rounding the same way as
 * ForPxTp.dip2px, and to give the screen height in pixels.
 */
package ry.chartlibrary.utlis;

import android.content.Context;

/**
 * dp to px and screen height.
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
