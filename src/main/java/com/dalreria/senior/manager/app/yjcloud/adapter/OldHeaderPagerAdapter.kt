/*
 * Shows a pager of menu pages, one per entry in the sort menu's count list, each a
 * ViewPagerHeaderView built once in init. The page views are kept in tabViewList and reused:
 * instantiateItem attaches the prebuilt view, and destroyItem only detaches it. Page data is
 * copied into dataList so the adapter keeps its own lists.
 */
package com.dalreria.senior.manager.app.yjcloud.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.alibaba.fastjson.JSON
import com.dalreria.manage.libcommon.mvvm.bean.MenuListBean
import com.dalreria.manage.libcommon.mvvm.bean.SortMenuBean
import com.dalreria.manage.libcommon.widget.ViewPagerHeaderView

class OldHeaderPagerAdapter(context:Context,sortMenuBean: SortMenuBean) :  PagerAdapter() {
    /**
     * The default of 6 is always replaced in init by the size of menuNumList, so getCount matches
     * the number of built views.
     */
    var pageNum = 6
    lateinit var tabViewList: ArrayList<ViewPagerHeaderView>
    var dataList = ArrayList<ArrayList<MenuListBean>>()

    init {
            pageNum = sortMenuBean.menuNumList.size
            tabViewList = ArrayList()
            for (i in 0 until sortMenuBean.menuNumList.size){
                val list= ArrayList<MenuListBean>()
                list.addAll(sortMenuBean.getMenu(i))
                dataList.add(list)
                val viewpat = ViewPagerHeaderView(context)
                // tabViewBackGround is read by the same index, so it needs at least as many
                // entries as menuNumList or init throws.
                viewpat.setTabViewBackGround(sortMenuBean.tabViewBackGround[i])
                viewpat.setData(list,true)
                tabViewList.add(viewpat)
            }
        Log.d("Tag", JSON.toJSONString(dataList))
    }

    /**
     * Only detaches the view; it stays in tabViewList and is added again when the page returns.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return pageNum
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    /**
     * Returns the view itself as the page key, which is why isViewFromObject can compare by
     * identity.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (tabViewList[position] != null) {
            container.addView(tabViewList[position])
        }
        return tabViewList[position]
    }

}
