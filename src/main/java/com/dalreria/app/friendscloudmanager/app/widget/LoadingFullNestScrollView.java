/*
 * Stretches its single child to at least its own height and couples scrolling with the nearest
 * enclosing StickHeadScrollView. Each measure pass searches the view tree for a visible
 * EmptyLayout whose first child is GONE. When one is found, it turns off its own nested scrolling
 * and the ancestor's canScroll, and sizes the child to its height minus the root's ll_header
 * height plus the ancestor's scroll offset. Otherwise, it restores both flags and fits a short
 * child to the padded height.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.dalreria.senior.manager.app.one.R;
import com.prinolor.app.lib.refreshlayout.EmptyLayout;

public class LoadingFullNestScrollView extends NestedScrollView {
    /**
     * Nearest StickHeadScrollView ancestor, found on the first measure and cached; the code below
     * dereferences it, so this view must sit inside one.
     */
    private StickHeadScrollView parentScroll;


    public LoadingFullNestScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Depth-first search that stops at the first match; an EmptyLayout's own children are not
     * searched, and its first child must exist.
     */
    public boolean isShowLoading(ViewGroup parent){
        boolean result = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof EmptyLayout) {
                EmptyLayout viewGroup = (EmptyLayout)childView;
                if(viewGroup.getVisibility()==GONE){
                    result = false;
                }else{
                    // A visible EmptyLayout matches only when its first child is GONE.
                    result = viewGroup.getChildAt(0).getVisibility() == GONE;

                }
            }else if(childView instanceof ViewGroup){
                // A later sibling's result replaces an earlier false one, but the loop stops on
                // the first true.
                result = isShowLoading((ViewGroup)childView);

            }
            if(result){
                break;
            }

        }
        return  result;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The search climbs ViewParents until it finds the ancestor or runs out of parents.
        if (parentScroll == null) {
            ViewParent parentView = this.getParent();
            while (parentView != null) {
                if (parentView instanceof StickHeadScrollView) {
                    parentScroll = (StickHeadScrollView) parentView;
                    break;
                }
                parentView = parentView.getParent();
            }

        }
        //是NestedScrollView,只有一个子view
        if (getChildCount() > 0) {
            View childView = getChildAt(0);
            // This is read after super.onMeasure, so it is this view's final height.
            int parentHeight = this.getMeasuredHeight();
            //重新设置childView的高度
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
            int widthPadding = getPaddingLeft() + getPaddingRight();
            // A width spec rebuilt with this view's padding keeps the child's width rules when it
            // is measured again.
            int childWidthMeasureSpec = FrameLayout.getChildMeasureSpec(widthMeasureSpec, widthPadding, layoutParams.width);
            //childView没有填充整个屏幕需要重新设置childHeight
            if (childView.getMeasuredHeight() < parentHeight) {
                int parentHeightWithoutPadding = parentHeight - this.getPaddingTop() - this.getPaddingBottom();
                int childHeightMeasureSpec;
                boolean b = isShowLoading(this);
                if (b) {
                    parentScroll.canScroll = false;
                    this.setNestedScrollingEnabled(false);
                    // E.g. height 1000 with no padding, a 200px header and an ancestor scrolled
                    // 150 give an exact child height of 1000 - 200 + 150 = 950.
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(parentHeightWithoutPadding - getRootView().findViewById(R.id.ll_header).getMeasuredHeight() + parentScroll.getScrollY(), MeasureSpec.EXACTLY);
                } else {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(parentHeightWithoutPadding, MeasureSpec.EXACTLY);
                    parentScroll.canScroll = true;
                    this.setNestedScrollingEnabled(true);
                }
                childView.measure(childWidthMeasureSpec, childHeightMeasureSpec);

            } else {
                // A child that is already tall enough is measured again only in the EmptyLayout
                // case, and padding is not subtracted from that height.
                if (isShowLoading(this)) {
                    parentScroll.canScroll = false;
                    this.setNestedScrollingEnabled(false);
                    childView.measure(childWidthMeasureSpec, MeasureSpec.makeMeasureSpec
                            (parentHeight - getRootView().findViewById(R.id.ll_header).getMeasuredHeight() + parentScroll.getScrollY(), MeasureSpec.EXACTLY));

                } else {
                    parentScroll.canScroll = true;
                    this.setNestedScrollingEnabled(true);
                }

            }
        }
    }
}
