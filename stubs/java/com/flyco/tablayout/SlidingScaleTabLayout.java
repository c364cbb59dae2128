// Stand-in for SlidingScaleTabLayout of the FlycoTabLayoutZ fork (not served): the served
// flycoTabLayout's SlidingTabLayout with the titles given beforehand.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab titles keep one size here, whereas the library's layout scales the selected tab's title.
 */
public class SlidingScaleTabLayout extends SlidingTabLayout {
    private String[] titles;

    public SlidingScaleTabLayout(Context context) {
        super(context);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String[] titles) {
        this.titles = titles;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        if (titles == null) {
            super.setViewPager(viewPager);
        } else {
            super.setViewPager(viewPager, titles);
        }
    }
}
