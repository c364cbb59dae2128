/*
 * A ViewPager whose finger swiping is switched off by default and can be turned back on with
 * setNoScroll. Pages still change through setCurrentItem. The one-argument form jumps without
 * animation, while the two-argument form leaves the choice to the caller.
 */
package com.dalreria.senior.manager.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
	/**
	 * Starts true, so swiping stays blocked until setNoScroll(false) is called.
	 */
	private boolean noScroll = true;
	private boolean isContentScrollView = false;

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves touch events with the child views, so the pager never takes over
        // a drag from them.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isContentScrollView) {
			int height = 0;
			for (int i = 0; i < this.getChildCount(); i++) {
				View child = this.getChildAt(i);
				child.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				int h = child.getMeasuredHeight();
				if (h > height) height = h;
			}
			heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		}
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {   
        // Returning true consumes the event without handing it to ViewPager, so no page drag can
        // start.
        if (noScroll)
            return true;
        else
            return super.onTouchEvent(event);   
    }   
  
    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }
  
    @Override
    public void setCurrentItem(int item) {
        // Passing false makes every one-argument page change an instant jump.
        super.setCurrentItem(item,false);
    }   
}
