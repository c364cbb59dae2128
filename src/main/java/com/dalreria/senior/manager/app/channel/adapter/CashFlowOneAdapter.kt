/*
 * Renders rows of a horizontally scrollable table and keeps the horizontal scroll of every bound
 * row in step. Each holder passed to convert is remembered in mViewHolderList. When one row's
 * CustomHorizontalScrollView reports a scroll, the adapter moves every other remembered row to the
 * same x, reports that x through scrollListener and stores it in offestX. Each scroll view also
 * gets one global-layout listener that can reapply offestX after layout. Tapping a row whose item
 * has sub-levels passes its levelId to the listener.
 */
package com.dalreria.senior.manager.app.channel.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.mvvm.entity.ChannelUnsettledListBean
import com.dalreria.senior.manager.app.channel.widget.CustomHorizontalScrollView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.ForPxTp

class CashFlowOneAdapter(data: List<ChannelUnsettledListBean>) : CommonRecyclerAdapter<ChannelUnsettledListBean>(R.layout.channel_layout_item_horizontal_one, data) {

    /**
     * A holder is added once, guarded by contains, and nothing here removes it, so the list grows
     * to the number of distinct holders that get bound.
     */
    var mViewHolderList = ArrayList<ViewRecyclerHolder>()


    override fun convert(helper: ViewRecyclerHolder, item: ChannelUnsettledListBean) {
        val tvRange = helper.getView<TextView>(R.id.tv_range)
        tvRange.setText(item.levelName)
        // Shows the right arrow only when the item has sub-levels; passing 0 clears it, so a
        // reused row does not keep an arrow from an earlier item.
        tvRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (item.isHaveSub()) R.mipmap.gray_right_arraw else 0, 0)
        //计算每列的宽度
        val itemWidth: Int = (ForPxTp.getScreenWidth(context) - ForPxTp.dip2px(context, 24f) - ForPxTp.dip2px(context, 10f) * 3) / 3
        //设置数据
        helper.setText(R.id.tv_range, item.levelName)
                .setText(R.id.tv_one, item.num1)
                .setText(R.id.tv_two, item.num2)
                .setText(R.id.tv_three, item.num3)
                .setText(R.id.tv_four, item.num4)
                .setText(R.id.tv_five, item.num5)

        //设置每列的宽度
        val params1 = helper.getView<TextView>(R.id.tv_one).getLayoutParams()
        // itemWidth is the screen width minus 24dp and three 10dp gaps, divided by three; on a
        // 1080px screen at density 3 that is (1080 − 72 − 90) / 3 = 306px.
        params1.width = itemWidth
        helper.getView<TextView>(R.id.tv_one).setLayoutParams(params1)
        // tv_two and tv_three receive the same LayoutParams instance as tv_one, so all three
        // columns share one width value.
        helper.getView<TextView>(R.id.tv_two).setLayoutParams(params1)
        helper.getView<TextView>(R.id.tv_three).setLayoutParams(params1)
        val params2 = helper.getView<TextView>(R.id.tv_four).getLayoutParams()
        // The fourth and fifth columns are one and a half columns wide, with integer truncation;
        // for example 306 * 3 / 2 = 459px.
        params2.width = itemWidth * 3 / 2
        helper.getView<TextView>(R.id.tv_four).setLayoutParams(params2)
        helper.getView<TextView>(R.id.tv_five).setLayoutParams(params2)

        //未结算
        helper.setTextColor(R.id.tv_range, Color.parseColor("#333333"))
                .setTextColor(R.id.tv_one, Color.parseColor("#F8676C"))
                .setTextColor(R.id.tv_two, Color.parseColor("#9064F2"))
                .setTextColor(R.id.tv_three, Color.parseColor("#FF9C33"))
                .setTextColor(R.id.tv_four, Color.parseColor("#5280F2"))
                .setTextColor(R.id.tv_five, Color.parseColor("#3ACC7E"))


        // convert runs again each time a holder is rebound, and the contains check keeps that
        // holder from being listed twice.
        if (!mViewHolderList.contains(helper)) {
            mViewHolderList.add(helper)
        }

        val horItemScrollview = helper.getView<CustomHorizontalScrollView>(R.id.horItemScrollview)
        horItemScrollview.setParentView(helper.getView(R.id.llItem))
        // The listener is replaced on every bind, so the helper it captures is always the holder's
        // current binding.
        horItemScrollview.setOnCustomScrollChangeListener(CustomHorizontalScrollView.OnCustomScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
            for (i in mViewHolderList.indices) {
                // The row that scrolled is skipped, so its scroll is not pushed back into itself.
                if (mViewHolderList[i] != helper) {
                    // Only the x offset is copied; y is always forced to 0.
                    mViewHolderList[i].getView<CustomHorizontalScrollView>(R.id.horItemScrollview).scrollTo(scrollX, 0)
                }
            }
            scrollListener?.onScroll(scrollX)
            // offestX is stored after the listener has been notified and is read back by the
            // layout listener below.
            offestX = scrollX

        })

        // The view-id tag marks a scroll view that already has a layout listener, so rebinding the
        // same view does not stack further listeners.
        if (horItemScrollview.getTag(R.id.horItemScrollview) == null) {
            horItemScrollview.setTag(R.id.horItemScrollview, true)
            horItemScrollview.getViewTreeObserver().addOnGlobalLayoutListener {
                // Restores the shared offset only while TAG is already true, and the listener is
                // added once per scroll view.
                if (horItemScrollview.TAG) {
                    horItemScrollview.scrollTo(offestX, 0)
                    horItemScrollview.TAG = true

                }
            }
        }

        // A tap does nothing unless the item has sub-levels and a listener is set.
        helper.getView<LinearLayout>(R.id.llItem).setOnClickListener { item.takeIf { it.isHaveSub() }?.let { scrollListener?.onClickItem(it.levelId) } }
        // TextUtils.isEmpty treats null and empty alike, so the fifth column is hidden in both
        // cases.
        helper.getView<TextView>(R.id.tv_five).setVisibility(if (TextUtils.isEmpty(item.num5)) View.GONE else View.VISIBLE)

    }

    /**
     * Last x offset reported by any row's scroll; it starts at 0.
     */
    var offestX: Int = 0

    /**
     * Optional listener; while it is null, scrolls and row taps are not reported.
     */
    var scrollListener: OnContentScrollListener? = null

    fun setOnContentScrollListener(onContentScrollListener: OnContentScrollListener) {
        scrollListener = onContentScrollListener
    }

    /**
     * onScroll receives the new x offset, and onClickItem receives the tapped item's levelId.
     */
    interface OnContentScrollListener {
        fun onScroll(offestX: Int)
        fun onClickItem(companyId: String)
    }

    /**
     * Returns the live holder list itself, so callers see later additions.
     */
    fun getViewHolderCacheList(): List<ViewRecyclerHolder> {
        return mViewHolderList
    }
}
