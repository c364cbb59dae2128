/*
 * Shows a sortable table of subscription statistics for group and city roles and, on "认购统计" pages,
 * two trend charts for money and area. fetchData picks the view model call from the page type read
 * in getStateEventKey. Results come back through the LiveData observed in dataObserver:
 * requestStatistics refills the table and, on the first load or after reset(false), asks for trend
 * charts, which requestTrendcharts draws. Click handling and the result callback share the sort
 * fields and the checkbox references, and header checkboxes change only after a sort result
 * arrives. onViewCreated runs initAdapter before reset, because reset sends the first request.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.model.GroupAndCityRoleSubscribeStatisticsModel
import com.dalreria.app.friendscloudmanager.app.utils.DetailWindow
import com.dalreria.app.friendscloudmanager.app.utils.FilterCbHelper
import com.dalreria.app.friendscloudmanager.app.utils.FilterUtils
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import java.util.ArrayList
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_subscribe_statistics_group_and_city_role.*

/**
 * 集团/城市角色的认购统计，thisType 为认购业态时按业态展示
 * */
class GroupAndCityRoleSubscribeStatisticsFragment : BaseUIFragment<GroupAndCityRoleSubscribeStatisticsModel>() {
    // Backing list given to the adapter once; it is cleared and refilled in place, so the adapter
    // keeps the same reference.
    private val statisticsList: MutableList<StatisticsBen.DataList> = ArrayList()
    private var adapter: CommonRecyclerAdapter<StatisticsBen.DataList>? = null
    // Set by reset(b). When true, reset shows the loading view and marks a first load. onComplete
    // sets it back to true once the parent refresh layout is found.
    private var showContentLoading: Boolean = true //显示加载状态
    // True until the first result arrives. It decides whether charts are requested and whether
    // errors use the full-screen error view.
    private var isFirstLoad: Boolean = true //第一次加载
    // Holds the typeTotal last passed from onClick. The default 3 with "DESC" makes the first
    // request sort by money descending, which matches cb_money being preselected in onViewCreated.
    private var sortFieldType: Int = 3 //Set 1   Area 2  Money   3
    private var sortType: String = "DESC"
    // Last chart map, keyed "Money" and "Area". It stays null until requestTrendcharts runs, so
    // chart taps before that do nothing.
    private var trend: HashMap<String, ChartListModel>? = null
    private var currentCheckBox: CheckBox? = null //当前选中的cb 结束刷新后 改变cb状态
    // Null on the first view creation. onDestroyView stores root_filter here and detaches it, and
    // the next onViewCreated puts this same view back in place of the newly inflated root_filter.
    private var curView: ViewGroup? = null //最终添加的布局
    // Looked up lazily through FilterUtils.getMainParentRefresh by both the scroll listener and
    // onComplete.
    private var parentEmptyLayout: SwipeRefreshLayout? = null
    private var preCheckBox: CheckBox? = null //上一次选中的cb
    // Set only in getStateEventKey. While it is empty, every "认购业态" comparison is false and the
    // statistics path is used.
    private var thisType: String = ""
    
    companion object {
        /**
         * @param type : 页面类型，如 认购业态、认购统计
         */
        fun newInstance(type: String?): GroupAndCityRoleSubscribeStatisticsFragment {
            // The type is stored under "type", the key getStateEventKey reads back.
            val fm = GroupAndCityRoleSubscribeStatisticsFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fm.arguments = bundle
            return fm
        }
    }

    /**
     * 读取页面类型，同时作为 StateEventKey 返回
     */
    override fun getStateEventKey(): String {
        // Side effect: this is the only place thisType is assigned, so all later page-type checks
        // depend on this call.
        thisType = getAString("type")
        return thisType
    }
    
    // View.setOnScrollChangeListener exists only from API 23, hence the annotation.
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initViews() {
        // The parent swipe refresh is enabled only while scrollView is at the top (scrollY <= 0).
        // A pull in the middle of the content scrolls instead of refreshing.
        scrollView.setOnScrollChangeListener { _: View, _: Int, _: Int, _: Int, _: Int ->
            if (parentEmptyLayout == null) {
                parentEmptyLayout = FilterUtils.getMainParentRefresh(this, R.id.refreshLayout)
            }
            parentEmptyLayout?.isEnabled = scrollView.scrollY <= 0
        }
        setOnClickListener(
            R.id.linear_totalSet, R.id.linear_totalArea,
            R.id.ll_filed_type_money, R.id.tv_subscription_money, R.id.tv_subscription_area,
            R.id.img_full_money, R.id.img_full_area)
    }

    private fun initAdapter() {
        // Each row uses item_region_range.
        adapter = object : CommonRecyclerAdapter<StatisticsBen.DataList>(thisContext, statisticsList, R.layout.item_region_range) {
            override fun convert(holder: ViewRecyclerHolder, item: StatisticsBen.DataList) {
                val rangeTv = holder.getView(R.id.tv_range) as TextView
                val numberTv = holder.getView(R.id.tv_set_number) as TextView
                val areaTv = holder.getView(R.id.tv_area) as TextView
                val totalMoneyTv = holder.getView(R.id.tv_total_assets) as TextView
                val levelTopLineLL = holder.getView(R.id.line_range_top) as LinearLayout
                // The first column shows productType on "认购业态" pages and levelName otherwise. The
                // same choice at the name check below picks out the totals row.
                rangeTv.text = if ("认购业态" == thisType) item.productType else item.levelName
                numberTv.text = item.totalSet
                areaTv.text = item.totalArea
                totalMoneyTv.text = item.totalMoney
                // The right arrow appears only when isHaveSub == 1, the same condition under which
                // a row tap navigates. It is cleared otherwise so a reused row does not keep it.
                if (item.isHaveSub == 1){
                    rangeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.desc_right, 0)
                }else{
                    rangeTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                val name = if ("认购业态" == thisType) item.productType else item.levelName
                // A row named "合计" gets region_color and bold text. Every other row has each color
                // and the weight set explicitly, so no styling carries over between rows.
                if (name == "合计") {
                    rangeTv.setTextColor(ContextCompat.getColor(getContext(), R.color.region_color))
                    numberTv.setTextColor(ContextCompat.getColor(getContext(), R.color.region_color))
                    areaTv.setTextColor(ContextCompat.getColor(getContext(), R.color.region_color))
                    totalMoneyTv.setTextColor(ContextCompat.getColor(getContext(), R.color.region_color))
                    rangeTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    // isStress == 1 marks the name in red and swaps in the sp_region_range_se
                    // background.
                    if (1 == item.isStress) {
                        rangeTv.setTextColor(Color.parseColor("#de1a1a"))
                        levelTopLineLL.setBackgroundResource(R.drawable.sp_region_range_se)
                    } else {
                        rangeTv.setTextColor(Color.parseColor("#ffffff"))
                        levelTopLineLL.setBackgroundResource(R.drawable.sp_region_range)
                    }
                    numberTv.setTextColor(ContextCompat.getColor(getContext(), R.color.set_number))
                    areaTv.setTextColor(ContextCompat.getColor(getContext(), R.color.area_color))
                    totalMoneyTv.setTextColor(ContextCompat.getColor(getContext(), R.color.totalMoney))
                    rangeTv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                // Drill-down passes levelId, levelName, the "认购-" prefix, and level 3 when
                // roleType is 5, otherwise 2. timeList is written onto this fragment's own
                // filtrateInfo before it is serialized, so that value stays on it.
                holder.convertView.setOnClickListener {
                    if (item.isHaveSub == 1){
                        val bundle = Bundle()
                        bundle.putString("levelId", item.levelId)
                        bundle.putString("levelName", item.levelName)
                        bundle.putString("name","认购-")
                        bundle.putInt("level",if (myApplication.merchantBean.roleType == 5) 3 else 2)
                        filtrateInfo.timeList = listOf("1","3","4","5","6")
                        bundle.putSerializable("filtrateKey", filtrateInfo)
                        FragmentUtil.startNewFragment(context, SubscribeDynatownFragment::class.java,bundle)
                    }
                }
            }
        }
        // Called only from onViewCreated, after the synthetic view exists.
        recyclerView_statistics!!.layoutManager = LinearLayoutManager(thisContext)
        recyclerView_statistics!!.adapter = adapter
    }

    @SingleClick
    override fun onClick(view: View) {
        // Sort headers go to refreshData with field 1, 2 or 3. Title taps open a chart popup, and
        // the icons open a landscape full-screen chart.
        when (view.id) {
            R.id.linear_totalSet -> {
                refreshData(view, 1)
            }
            R.id.linear_totalArea -> {
                refreshData(view, 2)
            }
            R.id.ll_filed_type_money -> { //合同金额
                refreshData(view, 3)
            }
            R.id.tv_subscription_money -> { //合同金额
                // Nothing happens until requestTrendcharts has stored a chart map.
                trend?.let {
                    DetailWindow.showChartDetail((this.activity as? AppCompatActivity)!!, it["Money"]!!, filtrateInfo, 3)
                }
            }
            R.id.tv_subscription_area -> { //合同面积
                trend?.let {
                    DetailWindow.showChartDetail(this.activity as (AppCompatActivity), it["Area"]!!, filtrateInfo, 3)
                }
            }
            R.id.img_full_money -> { //合同金额 全屏
                trend?.let {
                    val bundle = Bundle()
                    bundle.putBoolean("isNormal", false)
                    // The chart model goes to ChartFullScreenFragment as a fastjson string, with
                    // isNormal false.
                    bundle.putString("model", JSON.toJSONString(it["Money"]))
                    startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
                }
            }
            R.id.img_full_area -> { //合同面积  全屏
                trend?.let {
                    val bundle = Bundle()
                    bundle.putBoolean("isNormal", false)
                    bundle.putString("model", JSON.toJSONString(it["Area"]))
                    startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
                }
            }
        }
    }

    // The tapped view must be a ViewGroup whose first child is a CheckBox. Tag true marks a user
    // sort, so the result callback flips the checkboxes. Example: tapping area while money is
    // active sends (2, "DESC").
    private fun refreshData(v: View?, typeTotal: Int) {
        currentCheckBox = (v as ViewGroup).getChildAt(0) as CheckBox
        currentCheckBox?.tag = true //首次加载请求不改变cb状态
        sortFieldType = typeTotal
        // On the column already selected, order follows isChecked: checked gives DESC, unchecked
        // gives ASC. A newly chosen column always starts with DESC.
        if ((currentCheckBox!!.isSelected)) {
            fetchData(true, filtrateInfo, typeTotal, if (currentCheckBox!!.isChecked) "DESC" else "ASC")
            // Stored so that later reset() calls repeat the same order.
            sortType = if (currentCheckBox!!.isChecked) "DESC" else "ASC"
        } else {
            fetchData(true, filtrateInfo, typeTotal, "DESC")
            sortType = "DESC"
        }
    }

    // Used by reset. It passes false for the progress flag, while refreshData passes true.
    private fun requestData(filtrateInfo: FiltrateInfo, sortFieldType: Int, sortType: String) {
        fetchData(false, filtrateInfo, sortFieldType, sortType)
    }

    private fun fetchData(isShowProgress: Boolean, filtrateInfo: FiltrateInfo, sortFieldType: Int, sortType: String) {
        // Format pages call loadFormat; every other page type calls requestStatistics.
        if ("认购业态" == thisType) {
            viewModel?.loadFormat(isShowProgress, filtrateInfo, sortFieldType, sortType)
        } else {
            viewModel?.requestStatistics(isShowProgress, filtrateInfo, sortFieldType, sortType)
        }
    }

    override fun dataObserver() {
        // Both observers ignore null values.
        getLiveData(StatisticsBen::class.java).observe(this, Observer { subscribeStatistic: StatisticsBen? ->
            subscribeStatistic?.let {
                requestStatistics(it)
            }
        })
        viewModel?.trendchart?.observe(this, Observer { subscribeStatistic: HashMap<String, ChartListModel>? ->
            subscribeStatistic?.let {
                requestTrendcharts(it)
            }
        })
    }

    // Shows the content view, passes searchStr to FilterUtils and replaces the rows. A null or
    // empty dataList just clears the table.
    fun requestStatistics(subscribeStatistics: StatisticsBen) {
        emptyLayout.showView()
        FilterUtils.setBaseMainSetSearchStr(subscribeStatistics.searchStr, this)
        if (subscribeStatistics.dataList != null && subscribeStatistics.dataList!!.size > 0) {
            statisticsList.clear()
            statisticsList.addAll(subscribeStatistics.dataList!!)
            adapter?.adaperNotifyDataSetChanged()
        } else {
            statisticsList.clear()
            adapter?.adaperNotifyDataSetChanged()
        }

        // On later loads the checkboxes change only if the last tap left tag true. showError with
        // state 1 sets it false, so a failed sort leaves the headers as they were. preCheckBox
        // then records the new selection for the next change.
        if (!isFirstLoad) //第二次加载 更新cb状态
            if (currentCheckBox != null && currentCheckBox!!.tag as Boolean) {
                FilterCbHelper.changeStatus(currentCheckBox, preCheckBox)
                preCheckBox = currentCheckBox
            }

        // Charts are requested only on "认购统计" pages, and only on a first load or after
        // reset(false). A sort tap keeps showContentLoading true and isFirstLoad false, so sorting
        // does not refetch charts.
        if (isFirstLoad || !showContentLoading) {
            if ("认购统计" == thisType)
                viewModel?.requestTrendcharts(filtrateInfo)
        }
        // Cleared before onComplete, so any error after this point counts as a later load.
        isFirstLoad = false
        onComplete()
    }

    // Caches the map for the click handlers. Each model fills the two year labels from names[0]
    // and names[1] and is drawn through a LinesHandleUtil builder using its max and min. A missing
    // key skips that chart.
    fun requestTrendcharts(trendchart: HashMap<String, ChartListModel>) {
        this.trend = trendchart
        val subscribeStatisticsMoney = trendchart["Money"]
        subscribeStatisticsMoney?.let { Money ->
            tv_last_year_money.text = Money.names[0]
            tv_this_year_money.text = Money.names[1]
            totalMoney_view.setAttribute(Money)
            val builder = LinesHandleUtil.getBuilder(Money)
            builder.build(totalMoney_view, true, Money.max, Money.min, Money.names)
        }
        val subscribeStatisticsArea = trendchart["Area"]
        subscribeStatisticsArea?.let { Area ->
            tv_last_year_area.text = Area.names[0]
            tv_this_year_area.text = Area.names[1]
            totalArea_view.setAttribute(Area)
            val builder = LinesHandleUtil.getBuilder(Area)
            builder.build(totalArea_view, true, Area.max, Area.min, Area.names)
        }
    }

    // On the first destroy, curView takes root_filter. It is detached from its parent so the same
    // instance can be added again in the next onViewCreated.
    override fun onDestroyView() {
        if (curView == null) {
            curView = root_filter
        }
        if (curView != null) {
            (curView!!.parent as ViewGroup).removeView(curView) //移除共用的筛选布局
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //用已有的筛选布局替换当前页面中的 root_filter
        if (curView != null) {
            (root_filter.parent as ViewGroup).apply {
                removeView(root_filter) //一定要移除，不然可能会出现used by other parent
                addView(curView, 0)
            }
            for (index in 0 until curView!!.childCount) {
                val subView = curView?.getChildAt(index)
                subView?.setOnClickListener { onClick(it) }
            }
        }
        // Area managers see units of m² and 万元 (ten thousand yuan).
        if (isAreaManager) {
            tv_area_subs.text = "(m\u00B2)"
            tv_money_subs.text = "(万元)"
        }
        // preCheckBox is null only on the first creation. Money is preselected to match the
        // default sortFieldType of 3.
        if (preCheckBox == null) { //设置第一次加载选中的cb  （现分配的是金额）
            cb_money.isSelected = true
            preCheckBox = cb_money
        }
        // Format pages hide the charts; requestStatistics requests charts only for "认购统计".
        if ("认购业态" == thisType) {
            ll_charts.visibility = View.GONE
        }
        // Retry calls reset(), which shows the loading view again while showContentLoading is
        // true.
        emptyLayout.setErrorClickListener { reset() }
        // The adapter must exist before reset sends the request whose result fills it.
        initAdapter()
        reset()
    }

    // Stops the parent spinner and restores full loading for the next plain reset. If no parent
    // layout is found, showContentLoading keeps its value.
    private fun onComplete() {
        if (parentEmptyLayout == null) {
            parentEmptyLayout = FilterUtils.getMainParentRefresh(this, R.id.refreshLayout)
        }
        if (parentEmptyLayout != null) {
            parentEmptyLayout!!.isRefreshing = false
            showContentLoading = true
        }
    }

    // With false, the next request skips the loading view and leaves isFirstLoad unchanged. As a
    // result, errors go to super.showError (except on format pages), and charts are requested
    // again.
    override fun reset(b: Boolean) {
        showContentLoading = b
        reset()
    }

    override fun reset() {
        if (showContentLoading) {
            emptyLayout.showLoading()
            isFirstLoad = true
        }
        // The filter is read again on every call. A null result sends no request, and any loading
        // view stays on screen.
        filtrateInfo = FilterUtils.getBaseMainFiltrateInfo(this)
        filtrateInfo?.let { requestData(it, sortFieldType, sortType) }
    }

    /**
     * 该页面此时布局被创建
     */
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_subscribe_statistics_group_and_city_role
    }

    override fun showError(state: Int, msg: String) {
        // Format pages, and failures while isFirstLoad is true, get the full-screen error with a
        // white background. Other failures are left to the base class.
        if (isFirstLoad || "认购业态" == thisType) { //reset() 或首次加载失败
            emptyLayout.showError(msg)
            emptyLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        } else {
            super.showError(state, msg)
        }
        if (state == 1) {
            // Clearing the tag stops the next successful result from flipping the checkboxes.
            currentCheckBox?.let { currentCheckBox!!.tag = false }
        }
        // The refresh spinner is stopped on failure too.
        onComplete()
    }
}
