/*
 * Shows a customer report screen: a sorted customer list plus a column of trend-chart cards, each
 * of which can open a detail table or a full-screen view. Arguments from newInstance are read back
 * in getStateEventKey. The view model's chart configuration is loaded in dataObserver and drives
 * both the cards built in initChart and the per-chart observers. getReport asks the view model for
 * the table. When the table arrives, it replaces the list and, on loading refreshes only, requests
 * every trend chart again. Each chart's data lands in the charts map and in the chart view's tag,
 * which the card buttons need before they act.
 */
package com.dalreria.senior.manager.app.yjcloud.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.utils.FilterUtils
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout
import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.app.yjcloud.adapter.YueJiaCustomerAdapter
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.CustomerChartModel
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.PopDetailBean
import com.dalreria.senior.manager.app.yjcloud.mvvm.model.CustomerSortViewModel
import com.dalreria.senior.manager.app.yjcloud.ui.base.BaseYJCustomerNewFragment
import com.dalreria.senior.manager.app.yjcloud.utils.DetailWindowShow
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import org.prinolor.android.utils.RxDataTool
import ry.chartlibrary.ChartLineView
import ry.chartlibrary.linehepler.ChartListModel

/**
 * 客户报表Fragment
 */
class CustomerFragment : BaseYJCustomerNewFragment<CustomerSortViewModel>() {

    var adapter: YueJiaCustomerAdapter? = null
    /**
     * Assigned only in dataObserver, so dataObserver must run before initView calls initChart, or
     * this lateinit access throws.
     */
    private lateinit var customerChartModel: CustomerChartModel
    /**
     * Report keys from the arguments; while null, getReport sends no request.
     */
    var keys: ArrayList<String>? = null

    /**
     * Chart views keyed by method ecode, filled in initChart and looked up by model.key when chart
     * data arrives.
     */
    var charts = HashMap<String, ChartLineView>()
    /**
     * Rows and column titles of the detail popup, rebuilt on every detail click.
     */
    val detailList = ArrayList<PopDetailBean>()
    val titleList = ArrayList<String>()
    /**
     * Reads level (default 1), screen and keys from the arguments and joins level and screen into
     * the key, e.g. level 3 and screen 2 give "32".
     */
    override fun getStateEventKey(): String {
        level = getInt("level", 1)
        screen = getInt("screen")
        keys = getStringArrayList("keys")
        return "$level$screen"
    }

    /**
     * Fetches the table. true shows the loading view and lets the table observer refetch all
     * charts; false, used for re-sorting, only reloads the table.
     */
    private fun getReport(emptyIsShowLoading: Boolean) {
        this.emptyIsShowLoading = emptyIsShowLoading
        if (emptyIsShowLoading) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showLoading()
        }
        // The filter is re-read before each request so the latest filter choices are sent.
        filtrateInfo = FilterUtils.getFiltrateInfo(this)
        keys?.let {
            viewModel.fetchReport(
                filtrateInfo,
                levelId,
                agentId,
                level,
                sortFieldType,
                sortType,
                !emptyIsShowLoading,
                screen,
                it
            )
        }
    }

    /**
     * Read by the tableList observer to decide whether trend charts are fetched again.
     */
    var emptyIsShowLoading = true

    private fun initChart() {
        // One card per configured chart method; count, methods and names are read by the same
        // index i.
        val length = customerChartModel.count
        if (length > 0) {
            for (i in 0 until length) {
                val type = customerChartModel.methods[i]
                val view = LayoutInflater.from(thisContext)
                    .inflate(R.layout.yjcloud_custmer_bottom_chart, null)
                val chart = view.findViewById<ry.chartlibrary.ChartLineView>(R.id.chart_layout)
                val btnhorizontal = view.findViewById<ImageView>(R.id.btnfullscreen)
                // Each chart is stored under its method's ecode so that arriving data can find it.
                btnhorizontal.tag = type.ecode
                charts[type.ecode] = chart
                view.findViewById<TextView>(R.id.chart_name).text=customerChartModel.names[i]
                btnhorizontal.setOnClickListener {
                    // chart.tag holds the ChartListModel once its data has arrived; before that,
                    // both buttons do nothing.
                    if (null != chart.tag) {
                        chart.toHoriFragment()
                    }
                }
                view.findViewById<View>(R.id.detailed_chart).setOnClickListener {
                    if (null != chart.tag) {
                        val model = chart.tag as ChartListModel
                        // Requires the parent fragment to be a YueJiaCustomerNewFragment, or the
                        // cast throws.
                        filtrateInfo.title=(parentFragment as YueJiaCustomerNewFragment).title
                        val datas = model.datas
                        //这块是数据
                        detailList.clear()
                        // Builds one row per point of the first series, taking column i from every
                        // series, so each series must have at least as many points as datas[0].
                        // More than four series gives no rows.
                        when (datas.size) {
                            // One series: each row is a point's label and value, e.g. ("1月",
                            // "12").
                            1 -> {
                                val size = datas[0].size
                                if (size > 0) {
                                    for (i in 0 until size) {
                                        detailList.add(PopDetailBean(datas[0][i].text, datas[0][i].valueStr))
                                    }
                                }
                                //合计
                                if (!RxDataTool.isNullString(model.total[0] as String)) {
                                    val sum_1 = model.total[0] as String
                                    detailList.add(PopDetailBean("合计", sum_1))
                                }
                            }
                            // Two to four series follow the same pattern, with one extra value
                            // column per series in the same order.
                            2 -> {
                                val size = datas[0].size
                                if (size > 0) {
                                    for (i in 0 until size) {
                                        detailList.add(
                                            PopDetailBean(
                                                datas[0][i].text,
                                                datas[0][i].valueStr,
                                                datas[1][i].valueStr
                                            )
                                        )
                                    }
                                }
                                //合计
                                if (!RxDataTool.isNullString(model.total[0] as String)) {
                                    val sum_1 = model.total[0] as String
                                    val sum_2 = model.total[1] as String
                                    detailList.add(PopDetailBean("合计", sum_1, sum_2))
                                }
                            }
                            3 -> {
                                val size = datas[0].size
                                if (size > 0) {
                                    for (i in 0 until size) {
                                        detailList.add(
                                            PopDetailBean(
                                                datas[0][i].text,
                                                datas[0][i].valueStr,
                                                datas[1][i].valueStr,
                                                datas[2][i].valueStr
                                            )
                                        )
                                    }
                                }
                                //合计
                                if (!RxDataTool.isNullString(model.total[0] as String)) {
                                    val sum_1 = model.total[0] as String
                                    val sum_2 = model.total[1] as String
                                    val sum_3 = model.total[2] as String
                                    detailList.add(PopDetailBean("合计", sum_1, sum_2, sum_3))
                                }
                            }
                            4 -> {
                                val size = datas[0].size
                                if (size > 0) {
                                    for (i in 0 until size) {
                                        detailList.add(
                                            PopDetailBean(
                                                datas[0][i].text,
                                                datas[0][i].valueStr,
                                                datas[1][i].valueStr,
                                                datas[2][i].valueStr,
                                                datas[3][i].valueStr
                                            )
                                        )
                                    }
                                }
                                //合计
                                if (!RxDataTool.isNullString(model.total[0] as String)) {
                                    val sum_1 = model.total[0] as String
                                    val sum_2 = model.total[1] as String
                                    val sum_3 = model.total[2] as String
                                    val sum_4 = model.total[3] as String
                                    detailList.add(PopDetailBean("合计", sum_1, sum_2, sum_3, sum_4))
                                }
                            }
                        }
                        // Column titles get their unit in parentheses when one exists, e.g. a name
                        // "新增" with unit "人" gives "新增(人)".
                        titleList.clear()
                        val len = model.names.size
                        if (len > 0) {
                            for (i in 0 until len) {
                                if (RxDataTool.isNullString(model.unitNames[i] as String)) {
                                    titleList.add(model.names[i])
                                } else {
                                    titleList.add(model.names[i] + "(" + model.unitNames[i] + ")")
                                }
                            }
                        }
                        // Runs the click-tracking hook with the chart's behavior code before the
                        // popup opens.
                        detailBehavior(type.behaviorCode)
                        // The popup title reuses the chart title, with "走势图" replaced by "明细表".
                        val title = model.title.replace("走势图", "明细表")
                        DetailWindowShow(title, thisContext, detailList).setElements(titleList, model.colors)
                            .setTvMonthLeft("月份").showP()
                    }
                }
                requireView().findViewById<LinearLayout>(R.id.chart_layout).addView(view)
            }
        }
        // An extra note card goes below the charts for level 3 with screen 2, and for screen 3 at
        // any level.
        if ((level == 3 && screen == 2) || screen == 3) {
            val view =
                LayoutInflater.from(thisContext).inflate(R.layout.yjcloud_item_careful, null)
            requireView().findViewById<LinearLayout>(R.id.chart_layout).addView(view)
        }
    }


    companion object {
        /**
         * levelId must not be null; the !! throws before the fragment is created.
         */
        fun newInstance(
            level: Int,
            screen: Int,
            levelId: String?,
            keys: ArrayList<String>
        ): CustomerFragment {
            val fragment = CustomerFragment()
            val bundle = Bundle()
            // These keys must match the ones read back in getStateEventKey.
            bundle.putString("levelId", levelId!!)
            bundle.putInt("level", level)
            bundle.putInt("screen", screen)
            bundle.putStringArrayList("keys", keys)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setCreatedLayoutViewId() = R.layout.yjcloud_fragment_customer

    override fun initView() {
        super.initView()
        // Retrying after an error reloads with the loading view, so the charts are fetched again
        // too.
        view?.findViewById<ManagerEmptyLayout>(R.id.emptyLayout)?.setErrorClickListener {
            getReport(true)
        }
        adapter = YueJiaCustomerAdapter(R.layout.yjcloud_item_yuejia_customer, dataList)
        // The adapter gets level, screen and the current filter before the first request.
        filtrateInfo = FilterUtils.getFiltrateInfo(this)
        adapter?.setLevelAndScreen(level, screen, filtrateInfo)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Nested scrolling is off because the list sits inside the scrollView with the charts.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        // Chart cards are added before the first request, so the first table result finds them and
        // requests chart data.
        initChart()
        getReport(true)
    }

    /**
     * Sets up observers; it must run before initView, because initChart reads customerChartModel.
     */
    override fun dataObserver() {
        customerChartModel = viewModel.getChartNuber(level, screen)
        // Each table result shows the content, stops any fling, and scrolls back to the top.
        viewModel.tableList.observe(this) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showView()
            (requireView().findViewById<NestedScrollView>(R.id.scrollView)).fling(0)
            (requireView().findViewById<NestedScrollView>(R.id.scrollView)).smoothScrollTo(0, 0)
            // The search string from the result is saved through FilterUtils and copied into
            // filtrateInfo, which later chart requests use.
            FilterUtils.setSetSearchStr(it.searchStr, this)
            filtrateInfo.searchTime=it.searchStr
            // Replaces the list instead of appending to it, so a re-sort shows only the new order.
            dataList.clear()
            dataList.addAll(it.datalist)
            adapter?.adaperNotifyDataSetChanged()
            // Charts are requested again only on loading refreshes and only once chart cards
            // exist; re-sorting leaves them unchanged.
            if (emptyIsShowLoading) {
                if (requireView().findViewById<LinearLayout>(R.id.chart_layout).childCount > 0) {
                    val length = customerChartModel.count
                    if (length > 0) {
                        for (i in 0 until length) {
                            val type = customerChartModel.methods[i]
                            viewModel.trendChart(
                                type,
                                customerChartModel.names[i] as String,
                                filtrateInfo,
                                level,
                                levelId,
                                agentId
                            )
                        }
                    }
                }
            }
        }
        // Each method's chart LiveData is created under its ecode. Methods with no entry in
        // mapChartList get no observer.
        customerChartModel.methods.forEach {
            viewModel.setMapChartList(it.ecode)
            val data = viewModel.mapChartList[it.ecode] ?: return@forEach
            // The model is stored in the chart's tag as well as drawn, which turns on that card's
            // full-screen and detail buttons.
            data.observe(this) { model ->
                charts[model.key]?.tag = model
                charts[model.key]?.setData(model)
            }
        }
    }

    /**
     * 关联点击找明细
     */
    @BehaviorClick
    private fun detailBehavior(code: String): String {
        return BehaviorBuilder.Build().setParam("level", level).setParam("screen", screen).toString()
    }

    override fun showError(state: Int, msg: String) {
        // Only state 1 shows the error view, which gets a white background; other states are
        // ignored here.
        if (state == 1) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showError(msg)
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout)
                .setBackgroundColor(resources.getColor(R.color.common_white_bg))
        }
    }

    /**
     * A filter reset re-reads the filter, passes it to the adapter, and reloads with loading, so
     * the charts are fetched again.
     */
    override fun reSetData() {
        filtrateInfo = FilterUtils.getFiltrateInfo(this)
        adapter?.setLevelAndScreen(level, screen, filtrateInfo)
        getReport(true)
    }

    /**
     * Re-sorting reloads the table only, without the loading view or chart requests.
     */
    override fun reloadSortedData() {
        getReport(false)
    }
}
