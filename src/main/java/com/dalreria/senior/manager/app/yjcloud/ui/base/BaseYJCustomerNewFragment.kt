/*
 * Base fragment for customer list pages that sit inside a YueJiaCustomerNewFragment. initView
 * takes the parent's header tab chosen by screen, reads levelId from the arguments, and wires a
 * click area on each header column. A tap changes sortFieldType, sortType and the sort icons, then
 * calls the subclass's reloadSortedData. Separately, setting isChange makes the page call
 * reSetData the next time it becomes visible.
 */
package com.dalreria.senior.manager.app.yjcloud.ui.base

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.widget.ViewPagerHeaderView
import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.CustomerTable
import com.dalreria.senior.manager.app.yjcloud.ui.YueJiaCustomerNewFragment

abstract class BaseYJCustomerNewFragment<P : BaseViewModel<*>> : BaseUINewFragment<P>() {
        var tabView: ViewPagerHeaderView?=null
        var dataList: ArrayList<CustomerTable> = arrayListOf()
        var isChange:Boolean=false
        var levelId:String?=null
        var agentId:Long?=null
        var level=1
        var screen:Int = 0
        var isInit = false
        /**
         * Column number counted from 1, so tapping header child index 2 sets it to 3.
         */
        var sortFieldType = 1
        // sortType 排序类型 DESC 递减 ASC 递增
        var sortType = "DESC"
        /**
         * Holds one sort icon per header child, in the same order as tabView's children.
         */
        var imageViews: MutableList<ImageView>?=arrayListOf()
        // 点击同一列切换升降序，点击其他列改为降序，其余列图标复位
        private  fun setCheck(childIndex: Int){
            this.sortFieldType=childIndex+1
            // checkId starts at 0, so the first tap on column 0 flips DESC to ASC instead of
            // resetting.
            if (checkId==childIndex){
                if (sortType=="DESC"){
                    sortType="ASC"
                    imageViews!![childIndex].setImageDrawable(resources.getDrawable(R.mipmap.white_sort_asc))
                }else{
                    sortType="DESC"
                    imageViews!![childIndex].setImageDrawable(resources.getDrawable(R.mipmap.white_des))
                }
            }else{
                sortType="DESC"
                imageViews!![childIndex].setImageDrawable(resources.getDrawable(R.mipmap.white_des))
            }
            this.checkId=childIndex
            imageViews?.let {
                for (i in 0..it.size-1){
                    if (i!=childIndex)it[i].setImageDrawable(resources.getDrawable(R.mipmap.white_sort_un))
                }
            }
            reloadSortedData()
        }
    /**
     * Index of the column tapped last, used by setCheck to decide between toggling and resetting.
     */
    var checkId=0
        private fun setCheckListener() {
            // Clearing first keeps the icon indexes matched to the child indexes if this runs
            // again.
            imageViews!!.clear()
            val count = tabView!!.childCount
            for (i in 0 until count) {
                val view = tabView!!.getChildAt(i)
                imageViews!!.add(view.findViewById<View>(R.id.iv_menu) as ImageView)
                val ll = view.findViewById<View>(R.id.rl) as RelativeLayout
                val index = i
                ll.setOnClickListener {
                    // Taps are ignored while dataList is empty, so sort state changes only once
                    // rows exist.
                    if (dataList.size>0) {
                        setCheck(index)
                    }
                }
            }
        }
    override fun initView() {
        isInit=true
        (parentFragment as YueJiaCustomerNewFragment).run {
            // screen must be set before initView, because it picks which of the parent's header
            // tabs this page uses.
            tabView= mHeaderAdapter!!.tabViewList!![this@BaseYJCustomerNewFragment.screen] as ViewPagerHeaderView
        }
        levelId = arguments!!.getString("levelId", "")
        setCheckListener()
    }
    protected abstract fun reloadSortedData()
    companion object {
        private const val TAG = "BaseYJCustomerNewFragme"
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isChange marks the data as stale, and it is cleared here so each change reloads only
        // once, after initView.
        if (isInit && isVisibleToUser && isChange) {
            isChange=false
            reSetData()
        }
    }

    open fun reSetData(){

    }



}
