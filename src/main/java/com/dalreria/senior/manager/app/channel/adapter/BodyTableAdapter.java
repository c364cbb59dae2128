/*
 * Pages a fixed list of fragments and keeps them alive instead of removing them. destroyItem hides
 * a fragment and instantiateItem shows it again, each through its own committed transaction on the
 * fragment manager passed in.
 */
package com.dalreria.senior.manager.app.channel.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment;

import java.util.List;

public class BodyTableAdapter extends FragmentPagerAdapter {
    /**
     * Index i of this list is page i; getItem and getCount read it directly, so a position outside
     * its range throws from List.get.
     */
    private List<BaseUINewFragment> mFragmentList;
    private FragmentManager fm;

    public BodyTableAdapter(FragmentManager fm, List<BaseUINewFragment> mFragmentList) {

        super(fm);

        this.fm = fm;

        this.mFragmentList = mFragmentList;

    }

    @Override
    public Fragment getItem(int i) {

        return mFragmentList.get(i);

    }

    @Override
    public int getCount() {
        return mFragmentList.size();

    }

    // 滑动切换时只隐藏当前的fragment，不销毁
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = mFragmentList.get(position);
        // The superclass destroyItem is not called, so the fragment stays attached and only its
        // visibility changes.
        fm.beginTransaction().hide(fragment).commit();
    }

    // 重新显示之前被隐藏的fragment
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        //得到缓存的fragment
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // The fragment comes from the superclass, which may return one it already holds; showing
        // it undoes the hide applied in destroyItem.
        fm.beginTransaction().show(fragment).commit();

        return fragment;
    }
}
