/*
 * Supplies a fixed list of fragments to a ViewPager by position, keeping the FragmentManager it
 * was given so pages can be switched by transactions. Pages that leave the pager's range are
 * hidden rather than removed, and are shown again when the pager asks for them back.
 */
package com.dalreria.app.friendscloudmanager.app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dalreria.manage.libcommon.ui.base.BaseUIFragment;

import java.util.List;

public class BodyTableAdapter  extends FragmentPagerAdapter {

    private List<BaseUIFragment> mFragmentList ;
    private FragmentManager fm;

    public BodyTableAdapter(FragmentManager fm, List<BaseUIFragment> fragments) {
        super(fm);
        this.fm = fm;
        this.mFragmentList = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = mFragmentList.get(position);
        // Super is not called, so the fragment is never detached; it is only hidden, and
        // instantiateItem shows the same instance again later.
        fm.beginTransaction().hide(fragment).commit();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Super finds the fragment already added under this position, or adds it from getItem,
        // before it is made visible.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fm.beginTransaction().show(fragment).commit();
        return fragment;
    }
}
