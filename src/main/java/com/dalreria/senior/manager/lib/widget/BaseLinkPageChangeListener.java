/*
 * Registered on a source pager, it moves a target pager to each position selected in the source.
 */
package com.dalreria.senior.manager.lib.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * Links two pagers: the page scrolled or selected in the first is followed by the second.
 */
public class BaseLinkPageChangeListener implements ViewPager.OnPageChangeListener {
    private final ViewPager mTarget;

    public BaseLinkPageChangeListener(ViewPager source, ViewPager target) {
        mTarget = target;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Skips the call when the target already shows that page, e.g. when both pagers were moved
        // together.
        if (mTarget.getCurrentItem() != position) {
            mTarget.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
