/*
 * Pager adapter over a fixed fragment list that keeps fragments attached and only toggles their
 * visibility as pages leave and enter the pager's window. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the current page is resumed.
 */
package com.dalreria.senior.manager.app.message.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment

class BodyTabAdapter(var fm: FragmentManager, var listFragment: List<BaseUINewFragment<*>>) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int {
        return listFragment.size
    }

    override fun getItem(position: Int): Fragment {
        return listFragment[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Does not call super, so the fragment is hidden rather than detached and keeps its view.
        fm.beginTransaction().hide(listFragment[position]).commit()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Fragment {
        val fragment = super.instantiateItem(container, position) as Fragment
        fm.beginTransaction().show(fragment).commit()
        return fragment
    }
}
