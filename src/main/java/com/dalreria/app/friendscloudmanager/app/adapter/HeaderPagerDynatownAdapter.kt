/*
 * Serves four fixed header pages to a ViewPager. Each page is inflated once from its own layout
 * and reused for as long as the adapter lives.
 */
package com.dalreria.app.friendscloudmanager.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.dalreria.senior.manager.app.one.R

class HeaderPagerDynatownAdapter(context: Context) :
    PagerAdapter() {
    lateinit var tabViewList: ArrayList<View>

    init {
        // Inflating with a null root and attach set to false gives detached views that the
        // container can take later.
        tabViewList =
            arrayListOf(
                LayoutInflater.from(context).inflate(R.layout.item_viewpager_tab_dynatown_one, null, false),
                LayoutInflater.from(context).inflate(R.layout.item_viewpager_tab_two, null, false),
                LayoutInflater.from(context).inflate(R.layout.item_viewpager_tab_three, null, false),
                LayoutInflater.from(context).inflate(R.layout.item_viewpager_tab_dynatown_four, null, false)
            )
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removing the view lets the same instance be added again when the page returns.
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (tabViewList[position] != null) {
            container.addView(tabViewList[position])
        }
        return tabViewList[position]
    }

    override fun getCount(): Int {
        // This must stay equal to the four views in tabViewList, or instantiateItem would index
        // past the end of the list.
        return 4
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }
}
