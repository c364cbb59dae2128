/*
 * Reserves and paints divider space between the cells of a RecyclerView grid. getItemOffsets
 * widens each cell's right or bottom by the drawable's intrinsic size, and onDraw paints the same
 * drawable into those gaps for the visible children. Both rely on the shared isLastColumn and
 * isLastRow tests, so their results agree. Column and row come from the adapter position alone,
 * which treats every item as one span wide.
 */
package com.dalreria.app.friendscloudmanager.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格分割线：每格右侧与下方画分割图（最后一列不画右侧，最后一行不画下方），inset 为线两端的缩进
 */
public class MyDividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int inset;

    public MyDividerGridItemDecoration(Context context, @DrawableRes int drawableRes, int inset) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        this.inset = inset;
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any layout manager that is not a GridLayoutManager counts as one column. Then every item
        // is in the last column and only bottom dividers appear.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int count) {
        // Ceiling division gives the row count. For example, 7 items in 3 columns give (7+2)/3 = 3
        // rows, so positions 6 and later (6/3 = 2) form the last row and get no bottom gap.
        int rows = (count + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // NO_POSITION (-1) arrives for views being removed, and they get no offsets.
        if (mDivider == null || adapter == null || position < 0) {
            return;
        }
        int spanCount = spanCount(parent);
        outRect.right = isLastColumn(position, spanCount) ? 0 : mDivider.getIntrinsicWidth();
        outRect.bottom = isLastRow(position, spanCount, adapter.getItemCount()) ? 0 : mDivider.getIntrinsicHeight();
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null || parent.getAdapter() == null) {
            return;
        }
        int spanCount = spanCount(parent);
        int count = parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!isLastColumn(position, spanCount)) {
                int left = child.getRight();
                // The vertical line sits in the right gap, shortened by inset at the top and
                // bottom. One Drawable is reused, so its bounds are set before each draw.
                mDivider.setBounds(left, child.getTop() + inset, left + mDivider.getIntrinsicWidth(), child.getBottom() - inset);
                mDivider.draw(c);
            }
            if (!isLastRow(position, spanCount, count)) {
                int top = child.getBottom();
                mDivider.setBounds(child.getLeft() + inset, top, child.getRight() - inset, top + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
            }
        }
    }
}
