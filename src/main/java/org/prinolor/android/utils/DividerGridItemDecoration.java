/*
 * All six constructor arguments go unchanged to the library decoration; this class adds no drawing
 * or spacing of its own.
 */
package org.prinolor.android.utils;

import android.content.Context;

/** The grid gap decoration of com.prinolor.app.lib.refreshlayout, under this package's name. */
public class DividerGridItemDecoration extends com.prinolor.app.lib.refreshlayout.DividerGridItemDecoration {

    public DividerGridItemDecoration(Context context, int drawableId, int dividerWidth, int dividerHeight, int color, boolean includeEdge) {
        super(context, drawableId, dividerWidth, dividerHeight, color, includeEdge);
    }
}
