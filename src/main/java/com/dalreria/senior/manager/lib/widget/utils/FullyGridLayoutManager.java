/*
 * Turns on auto-measuring and turns off vertical scrolling, so the RecyclerView grows to the
 * height of all its rows and an enclosing scroll view does the scrolling.
 */
package com.dalreria.senior.manager.lib.widget.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that measures to all its rows, so it can sit in a scrolling parent.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        // With vertical scrolling off, vertical drags are left to the parent.
        return false;
    }
}
