/*
 * Pages a fixed list of fragments in a ViewPager while keeping each one alive. A page that leaves
 * is hidden rather than destroyed, and a page that returns is shown again, using the same
 * FragmentManager that was passed to the superclass.
 */
package com.dalreria.senior.manager.app.yjcloud.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment;

import java.util.List;

public class BodyTableAdapter extends FragmentPagerAdapter {

    /**
     * The list index is the page position, and getCount and getItem read it directly.
     */
    private List<BaseUINewFragment> mFragmentList;
    private FragmentManager fm;

    public BodyTableAdapter(FragmentManager fm, List<BaseUINewFragment> mFragmentList) {
        super(fm);
        this.fm = fm;
        this.mFragmentList = mFragmentList;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 仅隐藏，不销毁该fragment
        Fragment f = mFragmentList.get(position);
        // The superclass destroyItem is not called, so the fragment stays added with its state
        // kept, and only its visibility changes.
        fm.beginTransaction().hide(f).commit();
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment already added under this page's tag, or else adds the
        // one from getItem; show undoes an earlier hide from destroyItem.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fm.beginTransaction().show(fragment).commit();
        return fragment;
    }

}
