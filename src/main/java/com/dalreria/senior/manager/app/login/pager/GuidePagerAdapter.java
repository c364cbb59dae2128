/*
 * Supplies a ViewPager with five guide images, one per page. Each page is a bare image view that
 * is built when the pager asks for it and detached when the pager discards it. The view itself
 * serves as the page key, so isViewFromObject only has to compare the two by identity.
 */
package com.dalreria.senior.manager.app.login.pager;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.dalreria.senior.manager.app.login.R;

public final class GuidePagerAdapter extends PagerAdapter {

    /**
     * The array order is the page order, and getCount reads its length, so each entry added here
     * adds one page.
     */
    private final static int[] DRAWABLES = {
            R.mipmap.guide_image1,
            R.mipmap.guide_image2,
            R.mipmap.guide_image3,
            R.mipmap.guide_image4,
            R.mipmap.guide_image5,
    };

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return DRAWABLES.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AppCompatImageView aiv = new AppCompatImageView(container.getContext());
        // Adds 50 dp of bottom padding, converted to pixels for the screen density; at a density
        // factor of 3 this is 150 px.
        aiv.setPaddingRelative(0, 0, 0, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, container.getContext().getResources().getDisplayMetrics()));
        aiv.setImageResource(DRAWABLES[position]);
        container.addView(aiv);
        // The returned view is the key that destroyItem and isViewFromObject receive later.
        return aiv;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

}
