/*
 * Builds every header page up front, one ViewPagerHeaderView per entry of the sort menu's
 * menuNumList, each holding that page's menu items. It then serves those same view instances to a
 * ViewPager, adding and removing them as pages come and go.
 */
package com.dalreria.app.friendscloudmanager.app.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.alibaba.fastjson.JSON
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.MenuListBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SortMenuBean
import com.dalreria.app.friendscloudmanager.app.widget.ViewPagerHeaderView

class HeaderPagerAdapter(context: Context, sortMenuBean: SortMenuBean) :
    PagerAdapter() {
    lateinit var tabViewList: ArrayList<ViewPagerHeaderView>
    /**
     * Init replaces this with the number of menu pages, so the value 6 never reaches getCount.
     */
    var pageNum = 6
    var dataList : ArrayList<ArrayList<MenuListBean>> = ArrayList()
    init {
        pageNum = sortMenuBean.menuNumList.size
        tabViewList = ArrayList()
        for (i in 0 until sortMenuBean.menuNumList.size){

            // Each page gets its own copy of getMenu(i), which is also kept in dataList.
            val list = ArrayList<MenuListBean>()
            list.addAll(sortMenuBean.getMenu(i))
            dataList.add(list)
            val tabView = ViewPagerHeaderView(context)
            tabView.data = list
            tabViewList.add(tabView)

        }
        // Logs the menu items of all pages as one JSON string.
        Log.d("Tag",JSON.toJSONString(dataList))
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removing the view lets instantiateItem add the same instance again when the page comes
        // back.
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return pageNum
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (tabViewList[position] != null) {
            container.addView(tabViewList[position])
        }
        return tabViewList[position]
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Comparing by identity works because instantiateItem returns the view itself as the page
        // key.
        return view === obj
    }
}
