/*
 * A ViewPager whose swipe paging is off by default and is toggled by setNoScroll. When
 * isContentScrollView is set, it sizes its height to the tallest child. setCurrentItem(int) always
 * jumps without animation.
 */
package com.dalreria.app.friendscloudmanager.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * True by default: touches are neither intercepted nor used for paging.
     */
    private boolean noScroll = true;
    /**
     * When true, onMeasure uses the tallest child's height; false by default.
     */
    private boolean isContentScrollView = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Returning false leaves touches to the pages' own views.
        if (noScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasure = heightMeasureSpec;
        if (isContentScrollView) {
            int maxHeight = 0;
            // Each child is measured at unbounded height and the tallest is used exactly, e.g.
            // children of 300 and 450 give an exact height of 450.
            for (int i = 0; i < this.getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int h = child.getMeasuredHeight();
                if (h > maxHeight) {
                    maxHeight = h;
                }
            }

            newHeightMeasure = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, newHeightMeasure);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returns true to consume the touch, so it neither pages nor passes to views behind.
        if (noScroll) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }

    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form never animates the change.
        super.setCurrentItem(item,false);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }


}
