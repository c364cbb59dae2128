// Stands in for DensityUtil of Tencent's player demo module (com.tencent.liteav.demo.play.utils),
// which no served package holds.
package com.tencent.liteav.demo.play.utils;

import android.content.Context;

public final class DensityUtil {
    private DensityUtil() {
    }

    /** dp to whole pixels at the screen's density. */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
