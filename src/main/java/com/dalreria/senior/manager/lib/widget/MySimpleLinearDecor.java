/*
 * getItemOffsets reserves space below, or to the right of, every item but the last, sized by the
 * drawable's intrinsic height or width; onDraw paints the drawable into that space after each such
 * child. Orientation is compared with RecyclerView.VERTICAL, so any value other than 1 is treated
 * as horizontal. With a null drawable neither step does anything.
 */
package com.dalreria.senior.manager.lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider drawable between the items of a linear list (orientation 1 = vertical, 0 = horizontal),
 * none after the last item.
 */
public class MySimpleLinearDecor extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final int mOrientation;

    public MySimpleLinearDecor(Context context, @DrawableRes int drawableRes, int orientation) {
        mDivider = ContextCompat.getDrawable(context, drawableRes);
        mOrientation = orientation;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // A view being removed can report NO_POSITION (-1), which is below the last index.
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // An item count of 5 gives offsets to positions 0 to 3, and position 4, the last, gets
        // none; an empty adapter makes the bound -1, so every position is skipped.
        if (mDivider == null || adapter == null || position >= adapter.getItemCount() - 1) {
            return;
        }
        if (mOrientation == RecyclerView.VERTICAL) {
            // Only the trailing side is reserved, matching where onDraw paints.
            outRect.bottom = mDivider.getIntrinsicHeight();
        } else {
            outRect.right = mDivider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }
        // Without an adapter last is 0, so children at position 0 or above draw nothing.
        int last = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - 1;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= last) {
                continue;
            }
            if (mOrientation == RecyclerView.VERTICAL) {
                // Drawn from the child's bottom edge, within the parent's horizontal padding and
                // as tall as the drawable; getBottom is the layout position, so translation or
                // item animation is not followed.
                int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDivider.getIntrinsicHeight());
            } else {
                // From the child's right edge, spanning the parent's height minus its vertical
                // padding.
                int left = child.getRight();
                mDivider.setBounds(left, parent.getPaddingTop(),
                        left + mDivider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
