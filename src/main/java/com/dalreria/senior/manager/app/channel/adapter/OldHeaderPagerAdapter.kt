/*
 * Gives a ViewPager a fixed set of header pages, one ViewPagerHeaderView for each entry in
 * sortMenuBean.menuNumList. Every page is built in init, filled with the menu list for its index
 * and given that index's background. instantiateItem only attaches the stored view. The page view
 * is its own key object, so isViewFromObject is an identity check and destroyItem detaches the
 * view while keeping it in tabViewList.
 */
package com.dalreria.senior.manager.app.channel.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.alibaba.fastjson.JSON
import com.dalreria.manage.libcommon.mvvm.bean.MenuListBean
import com.dalreria.manage.libcommon.mvvm.bean.SortMenuBean
import com.dalreria.senior.manager.app.channel.widget.ViewPagerHeaderView

class OldHeaderPagerAdapter(context: Context, sortMenuBean: SortMenuBean) : PagerAdapter(){
    lateinit var tabViewList :ArrayList<ViewPagerHeaderView>
    /**
     * init replaces the 6 with the size of menuNumList before any other call can read it.
     */
    var pageNum = 6
    var dataList: ArrayList<ArrayList<MenuListBean>> = arrayListOf()
    init {
        pageNum = sortMenuBean.menuNumList.size
        tabViewList = arrayListOf()
        for (i in 0 until sortMenuBean.menuNumList.size){
            val data = ArrayList<MenuListBean>()
            data.addAll(sortMenuBean.getMenu(i))
            dataList.add(data)
            val viewPagerHeaderView =  ViewPagerHeaderView(context)
            // tabViewBackGround needs at least as many entries as menuNumList, or this indexing
            // throws.
            viewPagerHeaderView.setTabViewBackGround(sortMenuBean.tabViewBackGround[i])
            viewPagerHeaderView.setData(data, true)
            tabViewList.add(viewPagerHeaderView)
        }
        // Logs the whole grouped menu as JSON under the tag "Tag".
        Log.d("Tag" ,JSON.toJSONString(dataList))

    }

    override fun getCount(): Int {
        return pageNum
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * position must be below the size of tabViewList; the same stored view is returned as the page
     * key.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (tabViewList.get(position) != null) {
            container.addView(tabViewList.get(position))
        }

        return tabViewList.get(position)
    }


}
