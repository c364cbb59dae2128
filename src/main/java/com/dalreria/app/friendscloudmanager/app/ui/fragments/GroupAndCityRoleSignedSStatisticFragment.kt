/*
 * Shows a signing report as a row list and, for the "签约统计" type, two trend charts keyed "Money"
 * and "Area"; the type comes from the "thisType" argument. reset() takes the shared filter info
 * and asks the view model for the report. The StatisticsBen live data then feeds loadReportData,
 * which fills the list, moves the sort indicator and, on first or non-loading reloads, requests
 * the trend that reaches loadTrendGraphSuccess. Sort headers re-fetch through fetchData, and
 * errors go through showError. loadFirst and showContentLoading choose between the full-page
 * loading or error state and a toast, and the filter bar view is carried over when the view is
 * recreated.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.model.GroupAndCityRoleSignStatisticViewModel
import com.dalreria.app.friendscloudmanager.app.utils.DetailWindow
import com.dalreria.app.friendscloudmanager.app.utils.FilterCbHelper
import com.dalreria.app.friendscloudmanager.app.utils.FilterUtils
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.senior.manager.app.achievement.widget.LeftTagTextView
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.app.friendscloudmanager.app.widget.NestRecyclerView
import com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxFragmentUtil

/**
 * thisType picks the endpoints, the row label field and which sections are visible, so most
 * branches below compare it with "签约业态" or "签约统计".
 */
class GroupAndCityRoleSignedSStatisticFragment : BaseUIFragment<GroupAndCityRoleSignStatisticViewModel>() {

    /**
     * Filter bar view captured in onDestroyView and re-inserted in onViewCreated; it stays null
     * until the first view is destroyed.
     */
    private var curView: ViewGroup? = null
    /**
     * True until a report has been shown after a reset with loading; loadReportData clears it, and
     * reset sets it again only when showContentLoading is true.
     */
    private var loadFirst = true
    /**
     * Set from reset(isFilter) and set back to true by onComplete once the parent refresh layout
     * is found; it decides whether reset shows the loading layout.
     */
    private var showContentLoading = true
    /**
     * Checkbox of the last clicked sort header; its tag is set true on click and false by
     * showError, and loadReportData moves the indicator only while it is true.
     */
    private var currentCheckBox: CheckBox? = null
    /**
     * Checkbox currently shown as the active sort; onViewCreated defaults it to cb_money.
     */
    private var preCheckBox: CheckBox? = null
    /**
     * Parent SwipeRefreshLayout, looked up lazily by the scroll listener or onComplete and cached
     * here for both.
     */
    private var parentEmptyLayout: SwipeRefreshLayout? = null
    /**
     * Assigned only in getStateEventKey, so it stays "" until that runs.
     */
    private var thisType: String = ""
    /**
     * Last trend map received; handleClick reads its "Money" and "Area" entries for the detail and
     * full-screen views.
     */
    private var trend: HashMap<String, ChartListModel>? = null

    companion object {
        /**
         * The argument stored here is read back under the same key by getStateEventKey.
         */
        fun newInstance(thisType: String): GroupAndCityRoleSignedSStatisticFragment {
            val fragment = GroupAndCityRoleSignedSStatisticFragment()
            val bundle = Bundle()
            bundle.putString("thisType", thisType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Builds a new adapter on every report, replacing the list contents. It then updates the sort
     * indicator, may request the trend, shows the content state and stops the parent refresh.
     */
    private fun loadReportData(data: StatisticsBen?) {
        val adapter = object :
            CommonRecyclerAdapter<StatisticsBen.DataList>(
                getThisContext(),
                data?.dataList,
                R.layout.item_region_ranges
            ) {
            override fun convert(holder: ViewRecyclerHolder, item: StatisticsBen.DataList) {
                val tv_range = holder.getView<TextView>(R.id.tv_range)
                val tv_set_number = holder.getView<TextView>(R.id.tv_set_number)
                val tv_area = holder.getView<TextView>(R.id.tv_area)
                val tv_total_assets = holder.getView<TextView>(R.id.tv_total_assets)
                val tv_num_left = holder.getView<TextView>(R.id.tv_num_left)
                val tv_num_right = holder.getView<TextView>(R.id.tv_num_right)
                val linearLayout = holder.getView<LinearLayout>(R.id.line_range_top)
                // The row label is productType for "签约业态" and levelName for every other type.
                tv_range.text =
                    if ("签约业态" == thisType) {
                        item.productType
                    } else {
                        item.levelName
                    }
                tv_set_number.text = item.totalSet
                tv_area.text = item.totalArea
                tv_total_assets.text = item.totalMoney
                tv_num_left.text = item.leftData
                tv_num_right.text = item.rightData
                // isHaveSub == 1 adds the right arrow; the same flag makes the row clickable
                // further down.
                if (item.isHaveSub == 1) {
                    tv_range.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.mipmap.desc_right,
                        0
                    )
                } else {
                    tv_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // A row whose label equals "合计" is styled as the total row. Both branches set
                // every text colour and the label typeface, so a recycled holder does not keep the
                // other row's style.
                if ("合计" ==
                    if ("签约业态" == thisType) {
                        item.productType
                    } else {
                        item.levelName
                    }
                ) {
                    tv_range.setTextColor(ContextCompat.getColor(context, R.color.region_color))
                    tv_set_number.setTextColor(ContextCompat.getColor(context, R.color.region_color))
                    tv_area.setTextColor(ContextCompat.getColor(context, R.color.region_color))
                    tv_total_assets.setTextColor(ContextCompat.getColor(context, R.color.region_color))
                    tv_num_left.setTextColor(ContextCompat.getColor(context, R.color.region_color))
                    tv_num_right.setTextColor(ContextCompat.getColor(context, R.color.region_color))
                    tv_range.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    // isStress 1 gives a red label and the alternate background; any other value
                    // resets both.
                    if (1 == item.isStress) {
                        tv_range.setTextColor(Color.parseColor("#de1a1a"))
                        linearLayout.setBackgroundResource(R.drawable.sp_region_range_se)
                    } else {
                        tv_range.setTextColor(Color.parseColor("#ffffff"))
                        linearLayout.setBackgroundResource(R.drawable.sp_region_range)
                    }
                    tv_set_number.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.set_number
                        )
                    )
                    tv_area.setTextColor(ContextCompat.getColor(context, R.color.area_color))
                    tv_total_assets.setTextColor(ContextCompat.getColor(context, R.color.totalMoney))
                    tv_range.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    tv_num_left.setTextColor(ContextCompat.getColor(context, R.color.set_number))
                    tv_num_right.setTextColor(ContextCompat.getColor(context, R.color.totalMoney))
                }
                // contract_liner is hidden for "签约业态" or when leftData is null or empty according
                // to RxDataTool. For roleType 5 its two numbers are recoloured here, which
                // overrides the colours set above, so this block must stay after the styling.
                if ("签约业态" == thisType || RxDataTool.isNullString(item.leftData)) {
                    (holder.getView<LinearLayout>(R.id.contract_liner)).visibility = View.GONE
                } else {
                    (holder.getView<LinearLayout>(R.id.contract_liner)).visibility = View.VISIBLE
                    if (myApplication.getMerchantBean().roleType == 5) {
                        tv_num_left.setTextColor(ContextCompat.getColor(context, R.color.color_eb7764))
                        tv_num_right.setTextColor(ContextCompat.getColor(context, R.color.color_eb7764))
                    }
                }
                // Opens SignedDetailsThirdFragment for rows that have sub levels, passing level 3
                // for roleType 5 and 2 otherwise. timeList is assigned on the fragment's own
                // filtrateInfo object before that object is put in the bundle.
                holder.getConvertView().setOnClickListener {
                    if (item.isHaveSub == 1) {
                        val bundle = Bundle()
                        bundle.putString("levelId", item.levelId)
                        bundle.putString("levelName", item.levelName)
                        bundle.putString("name", "签约-")
                        bundle.putInt(
                            "level",
                            if (myApplication.getMerchantBean().roleType == 5) 3 else 2
                        )
                        filtrateInfo.timeList = listOf("1", "3", "4", "5", "6")
                        bundle.putSerializable("filtrateKey", filtrateInfo)
                        RxFragmentUtil.startFragment(
                            thisActivity,
                            SignedDetailsThirdFragment::class.java,
                            bundle
                        )
                    }
                }
            }
        }
        // The layout manager and adapter are replaced on every load.
        requireView().findViewById<NestRecyclerView>(R.id.rv_area_data).layoutManager =
            LinearLayoutManager(activity)
        requireView().findViewById<NestRecyclerView>(R.id.rv_area_data).adapter = adapter
        adapter.adaperNotifyDataSetChanged()
        // After a load caused by a sort click (loadFirst false) whose checkbox tag is still true,
        // FilterCbHelper moves the active state from preCheckBox to currentCheckBox. The clicked
        // box then becomes the new preCheckBox.
        if (!loadFirst && currentCheckBox != null) {
            if (currentCheckBox!!.tag as Boolean) {
                FilterCbHelper.changeStatus(currentCheckBox, preCheckBox)
                preCheckBox = currentCheckBox
            }
        }

        // The trend is fetched only for "签约统计", and only on a first load or when the reload
        // skipped the loading state. A sort click leaves showContentLoading true (restored by
        // onComplete) and loadFirst false, so re-sorting does not refetch the trend. reset(false)
        // does refetch it.
        if ((loadFirst || !showContentLoading) && "签约统计" == thisType) {
            viewModel?.contractTrendRendreport(filtrateInfo.cityId)
        }
        loadFirst = false
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout_ss).showView()
        onComplete()
        FilterUtils.setBaseMainSetSearchStr(data?.searchStr, this)
    }

    /**
     * The first parameter receives the clicked header's tag from handleClick, and virtual receives
     * the sort order string.
     */
    private fun fetchData(cityId: Any, virtual: String, loadCenter: Boolean) {
        if ("签约统计" == thisType) {
            viewModel?.contractReport(cityId, virtual, loadCenter)
        } else {
            viewModel?.contractProductTypeReport(cityId, virtual, loadCenter)
        }
    }

    private fun handleClick(v: View) {
        when (v.id) {
            R.id.linear_totalSet,
            R.id.linear_totalArea,
            R.id.ll_filed_type_money -> {
                Log.d("SingleClick", "-----onClick--点击了---")
                // Each sort header's first child is its CheckBox; the cast fails if the layout
                // changes that.
                currentCheckBox = (v as ViewGroup).getChildAt(0) as CheckBox
                currentCheckBox?.setTag(true)
                // On the already active column the order follows the checkbox: checked gives
                // "DESC" and unchecked gives "ASC". A column that is not yet selected always
                // starts with "DESC".
                if (currentCheckBox?.isSelected!!) {
                    val tag = v.tag
                    val fixedString = if (currentCheckBox?.isChecked!!) "DESC" else "ASC"
                    fetchData(tag, fixedString, true)
                } else {
                    val tag = v.tag
                    fetchData(tag, "DESC", true)
                }
            }
            // The detail windows open only when the trend holds the matching key.
            R.id.tv_check_detail_money -> {
                if (trend?.get("Money") != null) {
                    DetailWindow.showChartDetail(
                        activity as AppCompatActivity,
                        trend?.get("Money")!!, filtrateInfo, 3
                    )
                }
            }
            R.id.tv_check_detail_area -> {
                if (trend?.get("Area") != null) {
                    DetailWindow.showChartDetail(
                        activity as AppCompatActivity,
                        trend?.get("Area")!!, filtrateInfo, 3
                    )
                }
            }
            // Full screen gets the JSON of the "Money" entry with isNormal false; only the whole
            // trend map is checked for null here.
            R.id.iv_full_money -> {
                if (trend != null) {
                    val bundle = Bundle()
                    bundle.putBoolean("isNormal", false)
                    bundle.putString("model", JSON.toJSONString(trend!!.get("Money")))
                    startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
                }
            }
            R.id.iv_full_area -> {
                if (trend != null) {
                    val bundle = Bundle()
                    bundle.putBoolean("isNormal", false)
                    bundle.putString("model", JSON.toJSONString(trend!!.get("Area")))
                    startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
                }
            }
        }
    }

    /**
     * Both the registered views and the re-attached filter bar children route their clicks through
     * here.
     */
    @SingleClick
    override fun onClick(view: View) {
        handleClick(view)
    }

    @RequiresApi(23)
    override fun initView() {
        super.initView()
        requireView().findViewById<NestedScrollView>(R.id.scrollView)
            .setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
                override fun onScrollChange(
                    v: NestedScrollView,
                    scrollX: Int,
                    scrollY: Int,
                    oldScrollX: Int,
                    oldScrollY: Int
                ) {
                    // The lookup is cached in parentEmptyLayout, which onComplete shares, so it
                    // runs at most until it first succeeds.
                    if (parentEmptyLayout == null) {
                        parentEmptyLayout =
                            FilterUtils.getMainParentRefresh(
                                this@GroupAndCityRoleSignedSStatisticFragment,
                                R.id.refreshLayout
                            )
                    }
                    // Pull-to-refresh of the parent is only allowed while scrolled to the top
                    if (parentEmptyLayout != null) {
                        parentEmptyLayout?.isEnabled =
                            requireView().findViewById<NestedScrollView>(R.id.scrollView)
                                .getScrollY() <= 0
                    }
                }
            })
        setOnClickListener(
            R.id.tv_check_detail_money,
            R.id.linear_totalSet,
            R.id.linear_totalArea,
            R.id.ll_filed_type_money,
            R.id.tv_check_detail_area,
            R.id.iv_full_money,
            R.id.iv_full_area
        )
    }

    override fun dataObserver() {
        // Every report emission goes to loadReportData, and every trend emission goes to
        // loadTrendGraphSuccess.
        super.dataObserver()
        // Both observers are bound to the view's lifecycle, so they are removed when the
        // fragment's view is destroyed.
        liveData(StatisticsBen::class.java).observe(viewLifecycleOwner) {
            loadReportData(it)
        }
        viewModel?.trendLiveData?.observe(viewLifecycleOwner) {
            loadTrendGraphSuccess(it)
        }
    }

    /**
     * For each of "Money" and "Area" that is present, names[0] fills the last-year label and
     * names[1] the this-year label, so names needs at least two entries. The chart is then built
     * from the entry's max, min and names.
     */
    private fun loadTrendGraphSuccess(trendData: HashMap<String, ChartListModel>) {
        trend = trendData
        if (trend!!.get("Money") != null) {
            requireView().findViewById<LeftTagTextView>(R.id.tv_last_year_money)
                .setText(trend!!.get("Money")!!.names!!.get(0))
            requireView().findViewById<LeftTagTextView>(R.id.tv_this_year_money)
                .setText(trend!!.get("Money")!!.names!!.get(1))
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.lv_sign_trend_money)
                .setAttribute(trend!!.get("Money"))
            val chartBuilder = LinesHandleUtil.getBuilder(trend!!.get("Money") as ChartListModel)
            chartBuilder.build(
                requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.lv_sign_trend_money),
                true,
                trend!!.get("Money")!!.max,
                trend!!.get("Money")!!.min,
                trend!!.get("Money")!!.names!!
            )
        }
        if (trend!!.get("Area") != null) {
            requireView().findViewById<LeftTagTextView>(R.id.tv_last_year_area)
                .setText(trend!!.get("Area")!!.names!!.get(0))
            requireView().findViewById<LeftTagTextView>(R.id.tv_this_year_area)
                .setText(trend!!.get("Area")!!.names!!.get(1))
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.lv_sign_trend_area)
                .setAttribute(trend!!.get("Area"))
            val chartBuilder = LinesHandleUtil.getBuilder(trend!!.get("Area") as ChartListModel)
            chartBuilder.build(
                requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.lv_sign_trend_area),
                true,
                trend!!.get("Area")!!.max,
                trend!!.get("Area")!!.min,
                trend!!.get("Area")!!.names!!
            )
        }
    }

    /**
     * Stops the parent refresh spinner and restores showContentLoading to true, which happens only
     * when the parent layout is found.
     */
    private fun onComplete() {
        if (parentEmptyLayout == null) {
            parentEmptyLayout = FilterUtils.getMainParentRefresh(this, R.id.refreshLayout)
        }
        if (parentEmptyLayout != null) {
            parentEmptyLayout?.isRefreshing = false
            showContentLoading = true
        }
    }

    override fun getStateEventKey(): String {
        // Besides returning the key, this call is the only place thisType is set.
        thisType = getAString("thisType")
        return thisType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = null
        return setView(inflater, R.layout.fragment_sign_content_statistics_group_and_city_role)
    }

    /**
     * The filter bar is captured only the first time; on later passes curView is already the view
     * re-added in onViewCreated. It is removed from its parent because a View with a parent cannot
     * be added to the new hierarchy.
     */
    override fun onDestroyView() {
        // Detach the filter bar so it can be re-attached when the view is recreated
        curView ?: let {
            curView = requireView().findViewById<ViewGroup>(R.id.root_filter)
        }
        (curView?.parent as ViewGroup).removeView(curView)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Put the retained filter bar in place of the freshly inflated one
        curView?.let {
            val root = requireView().findViewById<LinearLayout>(R.id.root_filter)
                .parent as ViewGroup
            root.removeView(requireView().findViewById(R.id.root_filter))
            root.addView(curView, 0)

            val viewCount = curView?.childCount
            for (i in 0 until viewCount!!) {
                curView?.getChildAt(i)?.setOnClickListener {
                    onClick(it)
                }
            }
        }
        // cb_money is marked as the active sort only on the first creation; later recreations keep
        // the existing preCheckBox.
        if (preCheckBox == null) {
            requireView().findViewById<CheckBox>(R.id.cb_money)
                .setSelected(true)
            preCheckBox = requireView().findViewById<CheckBox>(R.id.cb_money)
        }
        if (isAreaManager) {
            requireView().findViewById<TextView>(R.id.tv_area_subs).setText("(m²)")
            requireView().findViewById<TextView>(R.id.tv_money_subs).setText("(万元)")
        }
        // ll_thirdchart is always hidden; ll_charts is hidden only for "签约业态", so only "签约统计"
        // shows the trend charts.
        requireView().findViewById<LinearLayout>(R.id.ll_thirdchart).visibility = View.GONE

        if ("签约业态" == thisType)
            requireView().findViewById<LinearLayout>(R.id.ll_charts).visibility = View.GONE

        // The retry button and the initial load both go through reset.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout_ss)
            .setErrorClickListener { reset() }
        reset()
    }

    /**
     * State 1 and every "签约业态" error show the error page on a first load and a toast otherwise.
     * The checkbox tag is set false, so a later successful load does not move the sort indicator
     * to it. State 2 only toasts, and other states show the error page unless the empty layout is
     * already visible. Every path ends in onComplete.
     */
    override fun showError(state: Int, msg: String) {
        when {
            state == 1 || "签约业态" == thisType -> {
                if (loadFirst) {
                    requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout_ss).showError(msg)
                } else {
                    toast(msg)
                }
                if (currentCheckBox != null) {
                    currentCheckBox?.setTag(false)
                }
            }
            state == 2 -> {
                toast(msg)
                if (loadFirst) {
                } else {
                }
            }
            else -> {
                if (!requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout_ss).isShown) {
                    requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout_ss)
                        .showError(msg)
                }
            }
        }
        onComplete()
    }

    /**
     * isFilter decides whether the following reset shows the loading state and counts as a first
     * load.
     */
    override fun reset(isFilter: Boolean) {
        showContentLoading = isFilter;
        reset();
    }

    /**
     * Re-reads the filter info from the parent each time; when that returns null, no request is
     * made and any loading state shown stays up.
     */
    override fun reset() {
        if (showContentLoading) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout_ss).showLoading()
            loadFirst = true;
        }
        filtrateInfo = FilterUtils.getBaseMainFiltrateInfo(this);
        if (filtrateInfo != null) {
            if ("签约统计" == thisType) {
                viewModel?.contractReport(filtrateInfo, false);
            } else {
                viewModel?.contractProductTypeReport(filtrateInfo, false);
            }
        }
    }


}
