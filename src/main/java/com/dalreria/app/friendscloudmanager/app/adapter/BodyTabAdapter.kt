/*
 * Pages through a fixed list of fragments, keeping each one added to the FragmentManager and
 * switching its visibility instead of detaching pages that scroll away.
 */
package com.dalreria.app.friendscloudmanager.app.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalreria.app.friendscloudmanager.app.ui.base.BaseYJCustomerNewFragment

class BodyTabAdapter(var fm : FragmentManager, var listFragment: List<BaseYJCustomerNewFragment<*>>) :
    FragmentPagerAdapter(fm) {

    /**
     * This does not call super, so the fragment stays added and is only hidden.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val fragment: Fragment = listFragment[position]
        fm.beginTransaction().hide(fragment).commit()
    }

    override fun getCount(): Int {
        return listFragment.size
    }

    override fun getItem(position: Int): Fragment {
        return listFragment[position]
    }

    override fun instantiateItem(container: ViewGroup,position: Int): Fragment {
        // Super finds the fragment that is already added by its tag, or else adds the instance
        // from getItem; show then undoes an earlier hide.
        val fragment = super.instantiateItem(container, position) as Fragment
        fm.beginTransaction().show(fragment).commit()
        return fragment
    }
}
