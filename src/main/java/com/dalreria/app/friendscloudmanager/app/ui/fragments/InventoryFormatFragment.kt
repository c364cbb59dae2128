/*
 * Shows a list of inventory rows (product type, area, money) for one businessType, sortable by
 * area or by money through two clickable headers. reset reads filter info from the parent fragment
 * and calls the view model's queryDetail with the current sort field and order. The observed
 * inventoryFormatBen result goes to loadSuccess, and failures go to showError. Both paths end in
 * onComplete, which stops the parent's SwipeRefreshLayout. The header view root_filter is detached
 * in onDestroyView and put back in onViewCreated, so the chosen sort column and its checkbox state
 * survive a rebuilt view.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.InventoryFormatBen
import com.dalreria.app.friendscloudmanager.app.mvvm.model.InventoryFormatModel
import com.dalreria.app.friendscloudmanager.app.utils.FilterCbHelper
import com.dalreria.app.friendscloudmanager.app.utils.FilterUtils
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.app.friendscloudmanager.app.widget.NestRecyclerView
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class InventoryFormatFragment : BaseUIFragment<InventoryFormatModel>() {
    private var adapter: CommonRecyclerAdapter<InventoryFormatBen>? = null
    private val statisticsList: MutableList<InventoryFormatBen> = ArrayList()
    private var parentEmptyLayout: SwipeRefreshLayout? = null
    private var showContentLoading = true
    /**
     * True while a load started by a loading reset is pending; it decides whether errors show in
     * the empty layout and whether loadSuccess moves the sort highlight.
     */
    private var isFirstLoad = true
    private var businessType = ""
    /**
     * Holds the detached root_filter header between onDestroyView and the next onViewCreated.
     */
    private var curView: ViewGroup? = null
    private var currentCheckBox: CheckBox? = null
    private var preCheckBox: CheckBox? = null
    /**
     * 1 sorts by area and 2 by money; the default of money in DESC order matches cb_money being
     * preselected in onViewCreated.
     */
    private var sortFieldType = 2
    private var sortType = "DESC"

    companion object {
        fun newInstance(businessType: String): InventoryFormatFragment {
            val inventoryFragment =
                InventoryFormatFragment()
            val bundle = Bundle()
            bundle.putString("businessType", businessType)
            inventoryFragment.arguments = bundle
            return inventoryFragment
        }
    }

    /**
     * The clicked header's first child must be a CheckBox. Setting its tag to true marks a sort
     * request; showError clears the tag on state 1 so loadSuccess will not move the highlight. If
     * the box is already the selected column, its checked state picks the order (checked gives
     * DESC, unchecked gives ASC). A column that is not selected always starts with DESC, e.g.
     * clicking the area header while money is active queries field 1 with DESC.
     */
    private fun refreshData(view: View, typeTotal: Int) {
        currentCheckBox = (view as ViewGroup).getChildAt(0) as CheckBox
        currentCheckBox?.let {
            it.tag = true
            sortFieldType = typeTotal
            if (it.isSelected) {
                mViewModel.queryDetail(true, filtrateInfo, businessType, typeTotal,
                    if (it.isChecked) "DESC" else "ASC")
                sortType = if (it.isChecked) "DESC" else "ASC"
            } else {
                mViewModel.queryDetail(true, filtrateInfo, businessType, typeTotal, "DESC")
                sortType = "DESC"
            }
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_inventory_format
    }

    override fun onInitView() {
        setOnClickListener(R.id.linear_totalArea, R.id.ll_filed_type_money)
    }

    override fun dataObserver() {
        mViewModel.apply {
            // Only non-null lists reach loadSuccess.
            inventoryFormatBen.observe(this@InventoryFormatFragment,
                Observer { inventoryFormats ->
                    inventoryFormats?.let {
                        loadSuccess(it)
                    }
                })
        }
    }

    override fun getStateEventKey(): String {
        // Besides giving the key, this stores businessType for later queries.
        businessType = getAString("businessType")
        return businessType
    }

    private fun initAdapter() {
        adapter = object :
            CommonRecyclerAdapter<InventoryFormatBen>(
                thisContext, statisticsList, R.layout.item_listreport
            ) {
            override fun convert(viewHolder: ViewRecyclerHolder, inventoryFormat: InventoryFormatBen) {
                val tvRange = viewHolder.getView<TextView>(R.id.tv_range)
                val tvArea = viewHolder.getView<TextView>(R.id.tv_area)
                val tvTotalMoney = viewHolder.getView<TextView>(R.id.tv_total_assets)
                tvRange.text = inventoryFormat.productType
                tvArea.text = inventoryFormat.totalArea
                tvTotalMoney.text = inventoryFormat.totalMoney
                // Holders are recycled, so drawables, colours and typeface are set in both
                // branches; otherwise a summary row's bold text and colours would carry over to
                // reused rows.
                tvRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                // The row whose productType equals the literal label "合计" is styled as the summary
                // row.
                if (inventoryFormat.productType == "合计") {
                    tvRange.setTextColor(resources.getColor(R.color.region_color))
                    tvArea.setTextColor(resources.getColor(R.color.region_color))
                    tvTotalMoney.setTextColor(resources.getColor(R.color.region_color))
                    tvRange.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    tvRange.setTextColor(resources.getColor(R.color.white))
                    tvArea.setTextColor(resources.getColor(R.color.area_color))
                    tvTotalMoney.setTextColor(thisContext.resources.getColor(R.color.totalMoney))
                    tvRange.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
            }
        }
        requireView().findViewById<NestRecyclerView>(R.id.recyclerView_statistics).layoutManager =
            LinearLayoutManager(thisContext)
        requireView().findViewById<NestRecyclerView>(R.id.recyclerView_statistics).adapter = adapter
    }

    /**
     * 加载数据
     */
    fun loadSuccess(inventoryFormats: List<InventoryFormatBen>) {
        // Before the rows are replaced, the empty layout is stretched to full height, given a dark
        // background and shown; an empty result then switches it to the empty state on white.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).setBackgroundColor(thisFragment.resources.getColor(R.color.bg_dark_black))
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showView()
        // An empty result clears the old rows, so the empty state below shows.
        statisticsList.clear()
        // 是否存在数据内容
        if (inventoryFormats.isNotEmpty()) {
            statisticsList.addAll(inventoryFormats)
        }
        adapter?.adaperNotifyDataSetChanged()
        if (statisticsList.size == 0) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showEmpty()
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).setBackgroundColor(thisFragment.resources.getColor(R.color.white))
        }
        // 非首次加载且排序请求未失败时，切换排序选中状态
        if (!isFirstLoad && this.currentCheckBox != null && this.currentCheckBox?.tag as Boolean) {
            FilterCbHelper.changeStatus(this.currentCheckBox, preCheckBox)
            preCheckBox = currentCheckBox
        }
        // From here on, errors go to super.showError until a loading reset sets this back to true.
        isFirstLoad = false
        onComplete()
    }

    private fun onComplete() {
        // The parent's refresh layout is looked up once and cached.
        if (parentEmptyLayout == null) {
            parentEmptyLayout =
                FilterUtils.getParentRefresh(
                    parentFragment as BaseUIFragment<*>?,
                    R.id.inventory_emptylayout
                ) as SwipeRefreshLayout
        }
        parentEmptyLayout?.apply {
            isRefreshing = false
            // This is the fragment's field, so reset(false) suppresses the loading view for one
            // request only.
            showContentLoading = true
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        // The area header sorts by field 1 and the money header by field 2.
        when (view.id) {
            R.id.linear_totalArea -> {
                refreshData(view, 1)
            }

            R.id.ll_filed_type_money -> {
                refreshData(view, 2)
            }
        }
    }

    override fun onDestroyView() {
        // 移除过滤根布局
        if (curView == null) {
            curView = view?.findViewById<ViewGroup>(R.id.root_filter)
        }
        if (curView != null) {
            (curView?.parent as ViewGroup).removeView(curView)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        businessType = (arguments?.getString("businessType")) ?: ""
        // curView is set only by an earlier onDestroyView, so this branch runs when the view is
        // rebuilt; the kept header goes in at index 0 in place of the fresh one.
        if (curView != null) {
            // 在onViewCreated中，添加过滤根布局时，要以添加到最开头的位置
            (requireView().findViewById<LinearLayout>(R.id.root_filter).parent as ViewGroup)
                .apply {
                    removeView(requireView().findViewById<View>(R.id.root_filter))
                    addView(curView, 0)
                }
            // 重新添加监听
            (curView as ViewGroup).run {
                val childCount: Int = childCount
                if (childCount > 0) {
                    for (i in 0 until childCount) {
                        // The kept header's children are wired to onClick here so their clicks
                        // reach refreshData.
                        getChildAt(i).setOnClickListener { view -> onClick(view) }
                    }
                }
            }
        }
        if (isAreaManager) {
            requireView().findViewById<TextView>(R.id.tv_area_subs).text = "(m²)"
            requireView().findViewById<TextView>(R.id.tv_money_subs).text =
                "(万元)"
        }
        // On first creation the money box starts selected to match the default sort field.
        if (preCheckBox == null) {
            requireView().findViewById<CheckBox>(R.id.cb_money).isSelected = true
            preCheckBox = requireView().findViewById<View>(R.id.cb_money) as CheckBox
        }
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout)
            .setErrorClickListener(View.OnClickListener { reset() })
        initAdapter()
        // Starts the first load with the current sort state.
        reset()
    }

    override fun showError(state: Int, msg: String) {
        // During a loading reset the error replaces the list on a white background; after the
        // first result, errors are left to the base class.
        if (isFirstLoad) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showError(msg)
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).setBackgroundColor(thisFragment.resources.getColor(R.color.white))
        } else {
            super.showError(state, msg)
        }
        // State 1 marks the sort request as failed.
        if (state == 1) {
            this.currentCheckBox?.tag = false
        }
        onComplete()
    }

    /**
     * 加载数据
     */
    override fun reset(showLoading: Boolean) {
        showContentLoading = showLoading
        reset()
    }

    override fun reset() {
        // A loading reset treats the next result as a first load, so errors show in the empty
        // layout and the highlight is not moved.
        if (showContentLoading) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
            isFirstLoad = true
        }
        filtrateInfo = FilterUtils.getFiltrateInfo(
            parentFragment as BaseUIFragment<*>?
        )
        // No query is sent while the parent fragment gives no filter info.
        if (filtrateInfo != null) {
            mViewModel.queryDetail(false, filtrateInfo, businessType, sortFieldType, sortType)
        }
    }
}
