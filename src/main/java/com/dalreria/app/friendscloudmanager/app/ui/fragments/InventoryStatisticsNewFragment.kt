/*
 * Shows a list of stock report rows with sort controls for total area and total money, filled from
 * the view model. onInitView wires the retry and the two sort-header clicks, starts the first load
 * and builds the adapter. initLoad reads the filter and level from the parent InventoryNewFragment
 * and calls one of two view model loaders, chosen by the requestType argument. dataObserver then
 * replaces the shared datas list and refreshes the adapter. The current sort state lives in
 * sortFieldType and sortType, and every sort click reloads with it.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.Stockreport
import com.dalreria.app.friendscloudmanager.app.mvvm.model.StockreportNewViewModel
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.app.friendscloudmanager.app.widget.NestRecyclerView
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxFragmentUtil

class InventoryStatisticsNewFragment : BaseUIFragment<StockreportNewViewModel>() {
    /**
     * 1 sorts by total area and 2 by money; the default of 2 with DESC matches the descending icon
     * that onInitView puts on the money header.
     */
    var sortFieldType = 2
    var sortType = "DESC"
    /**
     * The adapter is built over this exact list and dataObserver refills it in place, so
     * reassigning the field would leave the adapter showing a stale list.
     */
    var datas = ArrayList<Stockreport>()
    private var adapter: CommonRecyclerAdapter<Stockreport>? = null
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_inventory_statistics_new
    }


    private fun initAdapter() {
        adapter = object : CommonRecyclerAdapter<Stockreport>(thisContext, datas, R.layout.item_listreport) {
            override fun convert(holder: ViewRecyclerHolder?, item: Stockreport?) {
                val title = holder?.getView<View>(R.id.tv_range) as TextView?
                val tv_total_assets = holder?.getView<View>(R.id.tv_total_assets) as TextView?
                val tv_area = holder?.getView<View>(R.id.tv_area) as TextView?
                title?.text = if (RxDataTool.isNullString(item?.levelName)) item?.productType else item?.levelName
                tv_total_assets?.text = item?.totalMoney
                tv_area?.text = item?.totalArea
                // The arrow appears only when isHaveSub is 1, the same test that makes a tap open
                // the next level below.
                if (item?.isHaveSub == 1) {
                    title?.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.desc_right, 0)
                } else {
                    title?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // Rows are recycled, so the else branch must restore the normal colors and
                // typeface; otherwise the highlighted bold style of this labelled row would carry
                // over to other rows.
                if (item?.levelName == "合计") {
                    title?.setTextColor(resources.getColor(R.color.region_color))
                    tv_total_assets?.setTextColor(resources.getColor(R.color.region_color))
                    tv_area?.setTextColor(resources.getColor(R.color.region_color))
                    title?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                } else {
                    title?.setTextColor(resources.getColor(R.color.white))
                    tv_total_assets?.setTextColor(thisContext.resources.getColor(R.color.totalMoney))
                    tv_area?.setTextColor(thisContext.resources.getColor(R.color.area_color))
                    title?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
                // The listener is set again on every bind so it captures the current item; rows
                // without sub-levels get a listener that does nothing.
                holder?.convertView?.run {
                    setOnClickListener {
                        val bundle = Bundle()
                        if (item != null && item?.isHaveSub == 1) {
                            bundle.putInt("level", 2)
                            bundle.putString("levelId", item?.levelId)
                            bundle.putString("titles", item?.levelName)
                            // Assumes this fragment is hosted inside InventoryNewFragment; any
                            // other parent makes this cast throw.
                            bundle.putSerializable("filtrateKey", (parentFragment as InventoryNewFragment).filtrateInfo)
                            RxFragmentUtil.startFragment(thisActivity, InventoryNewFragment::class.java, bundle)
                        }
                    }
                }
            }
        }
        requireView().findViewById<NestRecyclerView>(R.id.recyclerView_statistics).adapter = adapter
    }

    override fun onInitView() {
        super.onInitView()
        // Retrying from the error state reloads with the full loading view, as on first open.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).setErrorClickListener {
            initLoad(true, false)
        }
        // Loading starts before the adapter exists; because the adapter wraps datas, rows already
        // filled in by then are still shown.
        initLoad(true, false)
        initAdapter()
        requireView().findViewById<CheckBox>(R.id.cb_money).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_right_switch, 0)
        // The unit suffixes are only shown for roleType 5 or when the parent is at level 2.
        if ((myApplication.merchantBean.roleType == 5) || (parentFragment as InventoryNewFragment).level == 2) {
            requireView().findViewById<TextView>(R.id.tv_area_subs).text = "(m²)"
            requireView().findViewById<TextView>(R.id.tv_money_subs).text = "(万元)"
        }
        // Clicking the area header again while it is active flips the order; coming from money
        // starts at DESC and clears the money icon. Example: (2, DESC), then an area click gives
        // (1, DESC), and another area click gives (1, ASC).
        requireView().findViewById<RelativeLayout>(R.id.linear_totalArea).setOnClickListener {
            if (sortFieldType == 1) {
                if (sortType == "DESC") {
                    sortType = "ASC"
                    requireView().findViewById<CheckBox>(R.id.ck_view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_left_switch, 0)
                } else {
                    sortType = "DESC"
                    requireView().findViewById<CheckBox>(R.id.ck_view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_right_switch, 0)
                }
            } else {
                sortType = "DESC"
                requireView().findViewById<CheckBox>(R.id.ck_view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_right_switch, 0)
                requireView().findViewById<CheckBox>(R.id.cb_money).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_none_filter, 0)
            }
            sortFieldType = 1
            // A re-sort reloads with the toast-style loading instead of replacing the list with
            // the full loading view.
            initLoad(false, true)
        }
        // Mirrors the area handler for the money field, with the two icons swapped.
        requireView().findViewById<RelativeLayout>(R.id.ll_filed_type_money).setOnClickListener {
            if (sortFieldType == 2) {
                if (sortType == "DESC") {
                    sortType = "ASC"
                    requireView().findViewById<CheckBox>(R.id.cb_money).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_left_switch, 0)
                } else {
                    sortType = "DESC"
                    requireView().findViewById<CheckBox>(R.id.cb_money).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_right_switch, 0)
                }
            } else {
                sortType = "DESC"
                requireView().findViewById<CheckBox>(R.id.cb_money).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_right_switch, 0)
                requireView().findViewById<CheckBox>(R.id.ck_view).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_none_filter, 0)
            }
            sortFieldType = 2
            initLoad(false, true)
        }
    }

    override fun dataObserver() {
        // Each emission replaces the whole list rather than appending; showView takes the empty
        // layout out of its loading or error state.
        registerListObserver(Stockreport::class.java).observe(this, Observer { vo ->
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showView()
            datas.clear()
            datas.addAll(vo.data)
            adapter?.adaperNotifyDataSetChanged()
        })
    }

    fun initLoad(isShowLoading: Boolean, isShowToastLoading: Boolean) {
        if (isShowLoading) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showLoading()
        }
        // A missing requestType key yields the default 0, but a null arguments bundle compares
        // null with 0 and takes the trend branch.
        if (arguments?.getInt("requestType", 0) == 0) {
            mViewModel.loadSuccess(isShowToastLoading, (parentFragment as InventoryNewFragment).filtrateInfo, (parentFragment as InventoryNewFragment).level, (parentFragment as InventoryNewFragment).levelId, sortFieldType, sortType)
        } else {
            // The trend loader takes no levelId, and its parameter order differs from loadSuccess,
            // with level passed last.
            mViewModel.loadTrendreport(isShowToastLoading, (parentFragment as InventoryNewFragment).filtrateInfo, sortFieldType, sortType, (parentFragment as InventoryNewFragment).level)
        }
    }

    override fun reset() {
        super.reset()
        // Reset reloads with the current sort state kept.
        initLoad(true, false)
    }

    override fun showError(state: Int, msg: String) {
        // Only the message is shown; the state code is ignored.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showError(msg)
    }

    companion object {
        /**
         * requestType is read back by initLoad: 0 selects loadSuccess and any other value selects
         * loadTrendreport.
         */
        fun newInstance(requestType: Int): InventoryStatisticsNewFragment? {
            val f = InventoryStatisticsNewFragment()
            val args = Bundle()
            args.putInt("requestType", requestType)
            f.arguments = args
            return f
        }
    }
}
