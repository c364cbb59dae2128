/*
 * Reserves gaps to the right of and below each cell and paints them. getItemOffsets works out from
 * an item's adapter position whether it sits in the last column or the last row, and leaves those
 * gaps out unless includeEdge is set. onDraw then paints a bar under and to the right of every
 * child with the one drawable.
 */
package com.prinolor.app.lib.refreshlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid, painted with a drawable (drawableId, -1 for none) or else the
 * colour. includeEdge also puts gaps after the last column and row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int dividerWidth;
    private final int dividerHeight;
    private final boolean includeEdge;

    public DividerGridItemDecoration(Context context, int drawableId, int dividerWidth, int dividerHeight, int color, boolean includeEdge) {
        // drawableId -1 selects a plain ColorDrawable of color; any other id is loaded from
        // resources and color is then ignored.
        this.divider = drawableId == -1 ? new ColorDrawable(color) : ContextCompat.getDrawable(context, drawableId);
        this.dividerWidth = dividerWidth;
        this.dividerHeight = dividerHeight;
        this.includeEdge = includeEdge;
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any layout manager that is not a GridLayoutManager counts as one column, so each item is
        // then the last in its column.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = spanCount(parent);
        int count = state.getItemCount();
        // Counts one span per item: with spanCount 3, positions 2, 5 and 8 end their rows.
        boolean lastColumn = (position + 1) % spanCount == 0;
        // The last row holds count % spanCount items, or a full spanCount when the count divides
        // evenly: with 7 items in 3 columns the last row starts at 7 - 1 = 6, with 6 items at 6 -
        // 3 = 3.
        boolean lastRow = position >= count - (count % spanCount == 0 ? spanCount : count % spanCount);
        // Only the right and bottom offsets are set; the left and top of each cell stay flush.
        outRect.set(0, 0, lastColumn && !includeEdge ? 0 : dividerWidth, lastRow && !includeEdge ? 0 : dividerHeight);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + lp.rightMargin;
            int bottom = child.getBottom() + lp.bottomMargin;
            // The horizontal bar under the child runs dividerWidth past its right edge, so it also
            // fills the corner where the bars meet.
            divider.setBounds(child.getLeft(), bottom, right + dividerWidth, bottom + dividerHeight);
            divider.draw(c);
            // The vertical bar spans the child's own height down to its bottom margin.
            divider.setBounds(right, child.getTop(), right + dividerWidth, bottom);
            divider.draw(c);
        }
    }
}
