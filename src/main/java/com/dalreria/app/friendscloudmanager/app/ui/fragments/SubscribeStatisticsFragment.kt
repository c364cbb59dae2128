/*
 * Shows a sortable table of subscription statistics and two trend charts for money and area, and
 * uses the "type" argument to choose between two data sources. onViewCreated builds the adapter
 * and calls reset, which reads the current filter and asks the view model for rows. Results come
 * back through dataObserver: rows go to requestStatistics, which refills the list, moves the
 * sort-column highlight and may request the charts, and chart data goes to requestTrendcharts. A
 * click on a column header goes through refreshData and reloads the rows with a new sort field and
 * direction. The filter bar view is kept in curView while the view is recreated, so its state
 * carries over.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen.DataList
import com.dalreria.app.friendscloudmanager.app.mvvm.model.SubscribeStatisticsModel
import com.dalreria.app.friendscloudmanager.app.utils.DetailWindow
import com.dalreria.app.friendscloudmanager.app.utils.FilterCbHelper
import com.dalreria.app.friendscloudmanager.app.utils.FilterUtils
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.app.friendscloudmanager.app.widget.NestRecyclerView
import com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 *    desc   :  认购统计
 */
class SubscribeStatisticsFragment : BaseUIFragment<SubscribeStatisticsModel>() {

    /**
     * Created in initAdapter over statisticsList; requestStatistics clears and refills that list
     * and then notifies this adapter.
     */
    private var adapter: CommonRecyclerAdapter<DataList>? = null
    /**
     * Last map received in requestTrendcharts, read by the keys "Money" and "Area"; it stays null
     * until the first chart response, so the chart click handlers check it first.
     */
    private var trend: HashMap<String, ChartListModel>? = null
    /**
     * Rows shown by the adapter; never reassigned, only cleared and refilled.
     */
    private val statisticsList: MutableList<DataList> = ArrayList()
    private var parentEmptyLayout: SwipeRefreshLayout? = null
    /**
     * reset(Boolean) sets this to false for a reload without the loading page, and onComplete sets
     * it back to true once it finds the parent refresh layout. While it is false, reset skips the
     * loading state and requestStatistics requests the trend charts again.
     */
    private var showContentLoading = true // 是否显示内容的页面
    private var isFirstLoad = true// 第一次调用
    /**
     * Assigned only in refreshData, which also tags it true; showError with state 1 sets the tag
     * to false, so the highlight does not move to this box.
     */
    private var currentCheckBox: CheckBox? = null//当前保存的cb
    /**
     * Checkbox highlighted as the active sort column; starts as cb_money and changes only when a
     * header-click response succeeds.
     */
    private var preCheckBox: CheckBox? = null//默认保存的CheckBox

    /**
     * Sort field code sent with every request; onClick maps 1, 2 and 3 to linear_totalSet,
     * linear_totalArea and ll_filed_type_money.
     */
    private var sortFieldType = 3
    private var sortType = "DESC"
    /**
     * Set only in getStateEventKey. "认购业态" switches to loadFormat, productType labels and hidden
     * charts; "认购统计" turns on the trend-chart request.
     */
    private var thisType = ""

    /**
     * Routes each list request to the view model; the response does not come back here but through
     * the observers registered in dataObserver.
     */
    private fun loadData(isShowProgress: Boolean, filtrateInfo: FiltrateInfo, sortFieldType: Int, sortType: String) {
        if ("认购业态" == thisType) {
            viewModel?.loadFormat(isShowProgress, filtrateInfo, sortFieldType, sortType)
        } else {
            viewModel?.requestStatistics(isShowProgress, filtrateInfo, sortFieldType, sortType)
        }
    }


    private fun initAdapter() {
        adapter = object : CommonRecyclerAdapter<DataList>(thisContext, statisticsList, R.layout.item_region_range) {
            override fun convert(holder: ViewRecyclerHolder, item: DataList) {
                val tv_range = holder.getView<TextView>(R.id.tv_range)
                val tv_set_number = holder.getView<TextView>(R.id.tv_set_number)
                val tv_area = holder.getView<TextView>(R.id.tv_area)
                val tv_total_assets = holder.getView<TextView>(R.id.tv_total_assets)
                val line_range_top = holder.getView<LinearLayout>(R.id.line_range_top)
                // The label is productType for "认购业态" and levelName otherwise; the same choice is
                // repeated below to find the total row.
                tv_range.text = if ("认购业态" == thisType) item.productType else item.levelName
                tv_set_number.text = item.totalSet
                tv_area.text = item.totalArea
                tv_total_assets.text = item.totalMoney
                if (item.isHaveSub == 1) {
                    tv_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.desc_right, 0)
                } else {
                    tv_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // The row labelled "合计" is drawn bold in region_color instead of the per-column
                // colors.
                if ((if ("认购业态" == thisType) item.productType else item.levelName) == "合计") {
                    tv_range.setTextColor(resources.getColor(R.color.region_color))
                    tv_set_number.setTextColor(resources.getColor(R.color.region_color))
                    tv_area.setTextColor(resources.getColor(R.color.region_color))
                    tv_total_assets.setTextColor(resources.getColor(R.color.region_color))
                    tv_range.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    // An isStress of 1 shows the label in red on the highlighted background; any
                    // other value gives white text on the plain background.
                    if (1 == item.isStress) {
                        tv_range.setTextColor(Color.parseColor("#de1a1a"))
                        line_range_top.setBackgroundResource(R.drawable.sp_region_range_se)
                    } else {
                        tv_range.setTextColor(Color.parseColor("#ffffff"))
                        line_range_top.setBackgroundResource(R.drawable.sp_region_range)
                    }
                    tv_set_number.setTextColor(resources.getColor(R.color.set_number))
                    tv_area.setTextColor(resources.getColor(R.color.area_color))
                    tv_total_assets.setTextColor(context.resources.getColor(R.color.totalMoney))
                    tv_range.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                // Only rows with isHaveSub equal to 1 drill down, which matches the arrow drawable
                // set above; other rows ignore the click.
                holder.convertView.setOnClickListener {
                    if (item.isHaveSub == 1) {
                        val bundle = Bundle()
                        bundle.putString("levelId", item.levelId)
                        bundle.putString("levelName", item.levelName)
                        bundle.putString("name", "认购-")
                        // The drill-down level is 3 when the merchant's roleType is 5 and 2
                        // otherwise. The filter passed is the fragment's filtrateInfo at click
                        // time, not at bind time.
                        bundle.putInt("level", if (myApplication.merchantBean.roleType == 5) 3 else 2)
                        bundle.putSerializable("filtrateKey", filtrateInfo)
                        FragmentUtil.startNewFragment(context, SubscribeDynatownFragment::class.java, bundle)
                    }

                }
            }
        }
        requireView().findViewById<NestRecyclerView>(R.id.recyclerView_statistics).layoutManager = LinearLayoutManager(thisContext)
        requireView().findViewById<NestRecyclerView>(R.id.recyclerView_statistics).adapter = adapter
    }

    /**
     * The clicked header's first child must be a CheckBox, or the cast throws. If that box is
     * already selected, the direction follows its checked state (checked gives DESC); a column not
     * yet selected always starts with DESC. Example: clicking linear_totalArea while the money
     * column is active sends field 2 with DESC and shows progress. Both values are stored, so
     * later calls to reset repeat this sort.
     */
    private fun refreshData(view: View, typeTotal: Int) {
        val childAt = (view as ViewGroup).getChildAt(0) as CheckBox
        currentCheckBox = childAt
        // Marks the click as pending; requestStatistics moves the highlight only while this tag is
        // true.
        currentCheckBox?.tag = true
        var sortTypes = "ASC"
        sortFieldType = typeTotal
        if (currentCheckBox?.isSelected!!) {
            sortTypes = if (currentCheckBox?.isChecked!!) "DESC" else "ASC"
            loadData(true, filtrateInfo, typeTotal, sortTypes)
        } else {
            sortTypes = "DESC"
            loadData(true, filtrateInfo, typeTotal, sortTypes)
        }
        sortType = sortTypes
    }


    override fun setClickListeners() {
        setOnClickListener(R.id.linear_totalSet, R.id.linear_totalArea, R.id.ll_filed_type_money, R.id.tv_subscription_money,
                R.id.tv_subscription_area, R.id.img_full_money, R.id.img_full_area)
    }


    /**
     * Passes false for progress, unlike header clicks, because reset shows the page loading view
     * itself when needed.
     */
    private fun requestData(filtrateInfo: FiltrateInfo, sortFieldType: Int, sortType: String) {
        loadData(false, filtrateInfo, sortFieldType, sortType)
    }

    /**
     * Row responses come through the base class's registered observer and chart responses through
     * the view model's trendchart LiveData; both skip null values.
     */
    override fun dataObserver() {
        registerObserver(StatisticsBen::class.java).observe(this, Observer { subscribeStatistics: StatisticsBen? ->
            if (null != subscribeStatistics) {
                requestStatistics(subscribeStatistics)
            }
        })
        viewModel?.trendchart?.observe(this, Observer { trendchart: HashMap<String, ChartListModel>? ->
            if (null != trendchart) {
                requestTrendcharts(trendchart)
            }
        })
    }


    /**
     * Requires a "type" argument such as newInstance sets, otherwise the !! throws; this is the
     * only place thisType is assigned.
     */
    override fun getStateEventKey(): String {
        thisType = arguments?.getString("type")!!
        return thisType
    }

    @SingleClick
    override fun onClick(view: View) {
        // Header ids send sort codes 1 to 3. The text ids open a detail popup and the image ids
        // open a landscape full-screen chart, each for the "Money" or "Area" entry of trend;
        // before any chart data arrives, they do nothing.
        when (view.id) {
            R.id.linear_totalSet -> refreshData(view, 1)
            R.id.linear_totalArea -> refreshData(view, 2)
            R.id.ll_filed_type_money -> refreshData(view, 3)
            R.id.tv_subscription_money -> {
                // The !! calls require an AppCompatActivity host and a "Money" entry in trend; if
                // either is missing, this throws.
                trend?.let { DetailWindow.showChartDetail((activity as? AppCompatActivity)!!, it["Money"]!!, filtrateInfo, 3) }

            }
            R.id.tv_subscription_area -> {
                trend?.let { DetailWindow.showChartDetail(activity as AppCompatActivity, it["Area"]!!, filtrateInfo, 3) }
            }
            R.id.img_full_money -> {
                if (trend != null) {
                    val bundle1 = Bundle()
                    bundle1.putBoolean("isNormal", false)
                    // The chart model is passed as a JSON string, with isNormal set to false.
                    bundle1.putString("model", JSON.toJSONString(trend!!["Money"]))
                    startHorizontalFragment(ChartFullScreenFragment::class.java, bundle1)
                }
            }
            R.id.img_full_area -> if (trend != null) {
                val bundle2 = Bundle()
                bundle2.putBoolean("isNormal", false)
                bundle2.putString("model", JSON.toJSONString(trend!!["Area"]))
                startHorizontalFragment(ChartFullScreenFragment::class.java, bundle2)
            }
        }
    }

    /**
     * Filter bar held across view recreation: onDestroyView detaches it and onViewCreated puts it
     * back, so the header checkboxes keep their selection.
     */
    private var curView: ViewGroup? = null

    /**
     * 在View被销毁时，需要将筛选的childView移除
     */
    override fun onDestroyView() {
        // Looked up only on the first destroy; later destroys reuse the instance already put back
        // into the current view.
        if (null == curView) {
            curView = view?.findViewById(R.id.root_filter)
        }
        // Detaching is required because a view with a parent cannot be added to the next layout.
        if (null != curView) {
            (curView!!.parent as ViewGroup).removeView(curView)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a recreated view, replaces the newly inflated root_filter with the saved one at index
        // 0 and sets this fragment as the click listener of each child again.
        if (null != curView) {
            val parent = (requireView().findViewById<View>(R.id.root_filter) as LinearLayout).parent as ViewGroup
            parent.removeView(requireView().findViewById(R.id.root_filter))
            parent.addView(curView, 0)
            val childCount = curView!!.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    curView!!.getChildAt(i)?.setOnClickListener(this)
                }
            }
        }
        if (isAreaManager) {
            requireView().findViewById<TextView>(R.id.tv_area_subs).text = "(m²)"
            requireView().findViewById<TextView>(R.id.tv_money_subs).text = "(万元)"
        }
        // Runs only on the first creation, making cb_money the default highlight to match the
        // default sort code 3; later recreations keep preCheckBox.
        if (preCheckBox == null) {
            requireView().findViewById<CheckBox>(R.id.cb_money).isSelected = true
            preCheckBox = requireView().findViewById(R.id.cb_money)
        }
        if ("认购业态" == thisType) {
            requireView().findViewById<LinearLayout>(R.id.ll_charts).visibility = View.GONE
        }

        // A retry from the error view repeats the whole load through reset.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).setErrorClickListener {
            reset()
        }
        initAdapter()
        reset()
    }


    /**
     * Shows the content, passes searchStr to the filter UI and replaces the rows; a null or empty
     * dataList just clears them. After the first load, a header-click response moves the highlight
     * from preCheckBox to currentCheckBox. Charts are requested only for "认购统计", on a first load
     * or after reset(false). Example: a sort click leaves isFirstLoad false and showContentLoading
     * true, so the charts are not fetched again.
     */
    fun requestStatistics(subscribeStatistics: StatisticsBen) {
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showView()
        FilterUtils.setSetSearchStr(subscribeStatistics.searchStr, this)
        if (subscribeStatistics.dataList != null && subscribeStatistics.dataList.size > 0) {
            statisticsList.clear()
            statisticsList.addAll(subscribeStatistics.dataList)
            adapter?.adaperNotifyDataSetChanged()
        } else {
            statisticsList.clear()
            adapter?.adaperNotifyDataSetChanged()
        }
        if (!isFirstLoad) {
            if (currentCheckBox != null) {
                if (currentCheckBox!!.tag as Boolean) {
                    FilterCbHelper.changeStatus(currentCheckBox, preCheckBox)
                    preCheckBox = currentCheckBox
                }
            }
        }
        if (isFirstLoad || !showContentLoading) {
            if ("认购统计" == thisType) {
                viewModel?.requestTrendcharts(filtrateInfo)
            }
        }
        // Cleared here; only a reset with showContentLoading true makes the next response count as
        // a first load again.
        isFirstLoad = false
        onComplete()
    }

    /**
     * Finds and caches the parent SwipeRefreshLayout through FilterUtils and stops its spinner;
     * showContentLoading returns to true only if that layout exists.
     */
    private fun onComplete() {
        if (parentEmptyLayout == null) {
            parentEmptyLayout = FilterUtils.getParentRefresh(this, R.id.signed_emptylayout)
        }
        if (parentEmptyLayout != null) {
            parentEmptyLayout!!.isRefreshing = false
            showContentLoading = true
        }
    }


    /**
     * Each model needs at least two names: names[0] fills the last-year label and names[1] the
     * this-year label. If the "Money" or "Area" entry is missing, that chart is left unchanged.
     */
    fun requestTrendcharts(trendchart: HashMap<String, ChartListModel>) {
        trend = trendchart
        val signedMoneyModel = trendchart["Money"]
        if (null != signedMoneyModel) {
            requireView().findViewById<TextView>(R.id.tv_last_year_money).text = signedMoneyModel.names[0]
            requireView().findViewById<TextView>(R.id.tv_this_year_money).text = signedMoneyModel.names[1]
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.totalMoney_view).setAttribute(signedMoneyModel)
            val builder = LinesHandleUtil.getBuilder(signedMoneyModel)
            builder.build(requireView().findViewById(R.id.totalMoney_view), true, signedMoneyModel.max, signedMoneyModel.min, signedMoneyModel.names)
        }
        val signedAreaModel = trendchart["Area"]
        if (null != signedAreaModel) {
            requireView().findViewById<TextView>(R.id.tv_last_year_area).text = signedAreaModel.names[0]
            requireView().findViewById<TextView>(R.id.tv_this_year_area).text = signedAreaModel.names[1]
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.totalArea_view).setAttribute(signedAreaModel)
            val builder = LinesHandleUtil.getBuilder(signedAreaModel)
            builder.build(requireView().findViewById(R.id.totalArea_view), true, signedAreaModel.max, signedAreaModel.min, signedAreaModel.names)
        }
    }

    /**
     * b must not be null; true makes the next reset show the loading page and false makes it
     * reload without one.
     */
    override fun reset(b: Boolean?) {
        showContentLoading = b!!
        reset()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_subscribe_statistics
    }

    /**
     * On the first load, or for "认购业态", the error replaces the content on a white background;
     * otherwise the base class handles it. State 1 also cancels the pending highlight move of the
     * last clicked header. onComplete then stops the refresh spinner in either case.
     */
    override fun showError(state: Int, msg: String) {
        if (isFirstLoad || "认购业态" == thisType) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showError(msg)
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).setBackgroundColor(thisFragment.resources.getColor(R.color.white))
        } else {
            super.showError(state, msg)
        }
        if (state == 1) {
            if (currentCheckBox != null) {
                currentCheckBox!!.tag = false
            }
        }
        onComplete()
    }

    /**
     * With showContentLoading true, this shows the loading page and treats the next response as a
     * first load. The filter is read again each time; if there is one, the list is requested with
     * the stored sort field and direction.
     */
    override fun reset() {
        if (showContentLoading) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showLoading()
            isFirstLoad = true
        }
        filtrateInfo = FilterUtils.getFiltrateInfo(this)
        if (null != filtrateInfo) {
            requestData(filtrateInfo, sortFieldType, sortType)
        }
    }

    companion object {
        /**
         * Stores type under "type", the key that getStateEventKey reads.
         */
        fun newInstance(type: String?): SubscribeStatisticsFragment {
            val fragment = SubscribeStatisticsFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
