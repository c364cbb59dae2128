/*
 * Shows one sortable ranking list inside a parent ChannelTypeNewFragment, and rereads that
 * parent's filter, company id and search types on every fetch. initView takes the header tab view
 * at index screen from the parent's header adapter and wires each header column to change the
 * sort. It then builds a recycler adapter over dataList and starts the first load. Results come
 * back through the CommonSwitchTabDataListBean observer, which replaces dataList and writes the
 * time label into the parent's view. The parent must be a ChannelTypeNewFragment, or every cast
 * here throws.
 */
package com.dalreria.senior.manager.app.channel.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.get
import com.dalreria.manage.libcommon.mvvm.bean.CommonSwitchTabDataListBean
import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.mvvm.model.ChannelTypeVIewModel
import com.dalreria.senior.manager.app.channel.utils.DataUtil
import com.dalreria.senior.manager.app.channel.widget.ViewPagerHeaderView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import java.util.ArrayList
import kotlinx.android.synthetic.main.channel_fragment_list_item.*
import org.prinolor.android.utils.RxDataTool

class ListItemFragment : BaseUINewFragment<ChannelTypeVIewModel>() {
    var levelId: Long? = null
    var level = 1
    /**
     * Read from the arguments in getStateEventKey; it selects the parent's header tab, the row
     * colour scheme and the entry of sortValue sent as the sort field.
     */
    var screen = 1
    var sortFieldType = 1
    /**
     * Holds either "DESC" or "ASC"; setCheck flips it when the same column is clicked twice in a
     * row.
     */
    var sortType = "DESC"

    companion object {
        fun newInstance(level: Int, screen: Int, levelId: Long?): ListItemFragment {
            val bundle = Bundle()
            val fragment = ListItemFragment()
            // The caller must pass a non-null levelId, because the !! throws a
            // NullPointerException otherwise.
            bundle.putLong("levelId", levelId!!)
            bundle.putInt("level", level)
            bundle.putInt("screen", screen)
            fragment.arguments = bundle
            return fragment

        }
    }

    /**
     * Holds the header columns' sort icons in the same order as tabView's children;
     * setCheckListener rebuilds it.
     */
    var imageViews: ArrayList<ImageView> = arrayListOf()

    var isInit: Boolean = false
    /**
     * setUserVisibleHint refetches only while this and isInit are both true, then clears this flag
     * so the refetch runs once.
     */
    var isChange: Boolean = false

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.channel_fragment_list_item
    }

    var dataList = ArrayList<SwitchTabData.listBean>()
    var adapter: CommonRecyclerAdapter<*>? = null
    var tabView: ViewPagerHeaderView? = null
    /**
     * Index of the last sorted column, starting at 0; so the first click on column 0 flips DESC to
     * ASC instead of resetting to DESC.
     */
    var checkId = 0


    /**
     * Sort field for each screen, indexed by screen; setCheck overwrites the current screen's
     * entry with the clicked column's tag.
     */
    var sortValue = arrayListOf("recordCount", "contractMoneyCount")
    /**
     * Colours for the row's number columns: screen 1 uses entries 3, 4 and 0, and every other
     * screen uses 0, 1 and 2.
     */
    var textColors = intArrayOf(
        Color.parseColor("#43bb4f"),
        Color.parseColor("#667ffb"),
        Color.parseColor("#faa22b"),
        Color.parseColor("#FF8F64F1"),
        Color.parseColor("#FFF8676C"),
    )

    override fun initView() {
        super.initView()
        isInit = true
        val parent = parentFragment as ChannelTypeNewFragment
        // Needs a non-null mHeaderAdapter whose tabViewList has an entry at index screen;
        // otherwise this line throws.
        tabView = (parent.mHeaderAdapter!!.tabViewList[screen]) as ViewPagerHeaderView
        // Must follow the tabView assignment, because setCheckListener reads tabView's children.
        setCheckListener()
        emptyLayout.setErrorClickListener {
            fetData(true)
        }
        adapter = object : CommonRecyclerAdapter<SwitchTabData.listBean>(
            context,
            dataList,
            R.layout.channel_item_common_tab_lists,
        ) {
            override fun convert(helper: ViewRecyclerHolder, item: SwitchTabData.listBean) {
                val tvRange = helper.getView<TextView>(R.id.tv_range)
                val tvNumberOne = helper.getView<TextView>(R.id.tv_number_one)
                val tvNumberTwo = helper.getView<TextView>(R.id.tv_number_two)
                val tvNumberThree = helper.getView<TextView>(R.id.tv_number_three)
                val tvNumberFour = helper.getView<TextView>(R.id.tv_number_four)
                val llItem = helper.getView<LinearLayout>(R.id.ll_item)

                if (screen == 1) {
                    tvNumberOne.setTextColor(textColors[3])
                    tvNumberTwo.setTextColor(textColors[4])
                    tvNumberThree.setTextColor(textColors[0])
                } else {
                    tvNumberOne.setTextColor(textColors[0])
                    tvNumberTwo.setTextColor(textColors[1])
                    tvNumberThree.setTextColor(textColors[2])
                }
                if (!RxDataTool.isNullString(item.three)) {
                    tvNumberThree.text = item.three
                    tvNumberThree.visibility = View.VISIBLE
                } else {
                    // INVISIBLE keeps the third column's space so the row layout stays aligned,
                    // while the fourth column below collapses with GONE.
                    tvNumberThree.visibility = View.INVISIBLE
                }
                if (!RxDataTool.isNullString(item.four)) {
                    tvNumberFour.visibility = View.VISIBLE
                    tvNumberFour.text = item.four
                } else {
                    tvNumberFour.visibility = View.GONE
                }
                tvRange.text = item.title
                tvNumberOne.text = item.one
                tvNumberTwo.text = item.two
                val iv = helper.getView<ImageView>(R.id.iv)
                // Only rows with an arrow get a click listener; it opens a level-2
                // ChannelTypeNewFragment with the parent's current filter and this row's id as
                // companyId.
                if (item.isNextArrow) {
                    iv.visibility = View.VISIBLE
                    llItem.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putSerializable("filtrateKey", (parentFragment as ChannelTypeNewFragment).filtrateInfo)
                        bundle.putInt("level", 2)
                        bundle.putString("companyId", item.id)
                        startActivityToFragment(ChannelTypeNewFragment::class.java, bundle)
                    }
                } else {
                    iv.visibility = View.GONE
                }
            }
        }
        emptyLayout.setAdapter(adapter)
        emptyLayout.showLoading()
        fetData(true)
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(CommonSwitchTabDataListBean::class.java).observe(this) {
            emptyLayout.showView()
            dataList.clear()
            // The list is replaced, not appended, so each response fully redraws the rows.
            dataList.addAll(it.listData)
            adapter?.adaperNotifyDataSetChanged()
            val parent = parentFragment as ChannelTypeNewFragment
            // The time label belongs to the parent's layout, so the parent's view must already
            // exist when data arrives.
            parent.view!!.findViewById<TextView>(R.id.mTvTime).text = it.timeShowStr
            // showView runs first and is then overridden by the empty state when the response has
            // no rows.
            if (dataList.size == 0) {
                emptyLayout.showEmpty()
            }
        }
    }


    /**
     * A true flag shows the full loading layout, and the negated flag is passed to getListData.
     * When the parent's filtrateInfo is null, no request is sent and any loading layout stays on
     * screen.
     */
    fun fetData(isEmptyShowLoading: Boolean) {
        if (isEmptyShowLoading) {
            emptyLayout.showLoading()
        }
        val parent = parentFragment as ChannelTypeNewFragment
        filtrateInfo = parent.filtrateInfo
        filtrateInfo?.let {
            viewModel.getListData(
                parent.companyId,
                level,
                screen,
                DataUtil.listToString(parent.searchTypeCheckData),
                sortValue[screen],
                sortType,
                isEmptyShowLoading.not(),
                it
            )
        }
    }

    /**
     * Reading the arguments here also sets level and screen as a side effect; level 1 and screen
     * 0, for example, give the key "10".
     */
    override fun getStateEventKey(): String {
        level = getInt("level", 1)
        screen = getInt("screen")
        return level.toString() + screen.toString()
    }

    override fun showError(state: Int, msg: String) {
        emptyLayout.showError(msg)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInit && isVisibleToUser && isChange) {
            isChange = false
            fetData(true)
        }
    }

    /**
     * Example: with checkId 0 and DESC, clicking column 0 gives ASC, and clicking column 1 instead
     * gives DESC with sortFieldType 2. In both cases the other icons reset to unsorted, and
     * fetData(false) refetches with the list kept on screen.
     */
    private fun setCheck(index: Int, keyVelue: String) {
        sortFieldType = index + 1
        if (checkId == index) {
            if (sortType == "DESC") {
                sortType = "ASC"
                //上
                imageViews[index].setImageDrawable(resources.getDrawable(R.mipmap.white_sort_asc))
            } else {
                sortType = "DESC"
                // 下
                imageViews[index].setImageDrawable(resources.getDrawable(R.mipmap.white_des))
            }
        } else {
            sortType = "DESC"
            imageViews[index].setImageDrawable(resources.getDrawable(R.mipmap.white_des))
        }
        checkId = index
        for (i in imageViews.indices) {
            if (i != index) {
                imageViews[i].setImageDrawable(resources.getDrawable(R.mipmap.white_sort_un))
            }
        }
        // The clicked column's tag becomes the sort field sent for this screen.
        sortValue[screen] = keyVelue
        fetData(false)
    }

    /**
     * Clicks are ignored while dataList is empty, so sorting is possible only once rows have
     * loaded.
     */
    fun setCheckListener() {
        imageViews.clear()
        val childCount = tabView!!.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val view = tabView!!.getChildAt(i)
                imageViews.add(view.findViewById<View>(R.id.iv_menu) as ImageView)
                (view.findViewById<View>(R.id.rl) as RelativeLayout).setOnClickListener {
                    if (dataList.size > 0) {
                        setCheck(i, tabView!![i].tag.toString())
                    }
                }
            }
        }
    }
}
