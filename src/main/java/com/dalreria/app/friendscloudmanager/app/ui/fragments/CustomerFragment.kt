/*
 * Shows a customer report list with a stack of trend charts under it, driven by
 * CustomerSortViewModel. getStateEventKey reads back the arguments written by newInstance.
 * initChart reads customerChartModel, which only dataObserver assigns, so dataObserver must run
 * before initView. A report result replaces dataList and, on a full reload, requests one trend
 * chart per configured method. Each method's LiveData result is stored as its chart's tag and
 * drawn, and chart taps open full screen or a detail window only once that tag is set.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.dalreria.app.friendscloudmanager.app.adapter.YueJiaCustomerAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomerChartModel
import com.dalreria.app.friendscloudmanager.app.mvvm.model.CustomerSortViewModel
import com.dalreria.app.friendscloudmanager.app.ui.base.BaseYJCustomerNewFragment
import com.dalreria.app.friendscloudmanager.app.utils.DetailWindow
import com.dalreria.app.friendscloudmanager.app.utils.FilterUtils
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.senior.manager.app.one.R
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class CustomerFragment : BaseYJCustomerNewFragment<CustomerSortViewModel>() {

    companion object {
        /**
         * Packs the four values into the argument bundle under the keys getStateEventKey reads
         * back; levelId is force-unwrapped, so passing null throws NullPointerException here.
         */
        fun newInstance(
            level: Int,
            screen: Int,
            levelId: String?,
            keys: java.util.ArrayList<String>
        ): CustomerFragment {
            val fragment = CustomerFragment()
            val bundle = Bundle()
            bundle.putString("levelId", levelId!!)
            bundle.putInt("level", level)
            bundle.putInt("screen", screen)
            bundle.putStringArrayList("keys", keys)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Filled from the arguments in getStateEventKey; while it is null, getReport sends no request
     * at all.
     */
    var keys: java.util.ArrayList<String>? = null
    private lateinit var customerChartModel: CustomerChartModel
    /**
     * Chart views keyed by method ecode, filled by initChart and looked up by the per-method
     * observers registered in dataObserver.
     */
    var charts = HashMap<String, SuitCurvesLinesFullScreenView>()
    var adapter: YueJiaCustomerAdapter? = null
    /**
     * Remembers whether the last getReport was a full reload; the tableList observer requests
     * trend charts only when it is true, so refreshData (which passes false) reloads the list but
     * leaves the charts as they were.
     */
    var emptyIsShowLoading: Boolean = true

    /**
     * Re-reads the filter state before every request and passes the inverse of isShowLoading as
     * the flag after sortType.
     */
    private fun getReport(isShowLoading: Boolean) {
        emptyIsShowLoading = isShowLoading
        if (isShowLoading)
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout)
                .showLoading()
        filtrateInfo = FilterUtils.getFiltrateInfo(this)
        keys?.let {
            viewModel.fetchReport(
                filtrateInfo,
                levelId,
                agentId,
                level,
                sortFieldType,
                sortType,
                !isShowLoading,
                screen,
                it
            )
        }
    }

    private fun initChart() {
        // Reading customerChartModel before dataObserver assigns it throws
        // UninitializedPropertyAccessException; methods and names must each hold at least count
        // entries.
        val size = customerChartModel.count
        if (size > 0) {
            for (i in 0 until size) {
                val methodEum = customerChartModel.methods[i]
                val view: View =
                    LayoutInflater.from(thisContext).inflate(R.layout.custmer_bottom_chart, null)
                val chart =
                    view.findViewById<SuitCurvesLinesFullScreenView>(R.id.chart_layout)
                val imageView = view.findViewById<ImageView>(R.id.btnfullscreen)
                chart.isShowTtext = methodEum.isYText
                imageView.setTag(customerChartModel.methods[i].ecode)
                val key = methodEum.ecode
                // Registers the chart under its ecode so the matching observer can find it; a
                // repeated ecode replaces the earlier entry, and that earlier view is never drawn.
                charts[key] = chart
                val tvName = view.findViewById<TextView>(R.id.chart_name)
                tvName.text = customerChartModel.names[i]
                //全屏
                imageView.setOnClickListener {
                    // The tag is set only when the method's chart data arrives, so taps before
                    // then do nothing.
                    if (chart.tag != null) {
                        val listModel = chart.tag as ChartListModel
                        val bundle = Bundle()
                        bundle.putString("model", JSON.toJSONString(listModel))
                        startHorizontalFragment(
                            ChartFullScreenFragment::class.java,
                            bundle
                        )
                    }
                }
                //弹窗
                view.findViewById<View>(R.id.detailed_chart).setOnClickListener {
                    if (chart.tag != null) {
                        val chartsData = chart.tag as ChartListModel
                        // Throws ClassCastException unless the parent fragment is a
                        // YueJiaCustomerNewFragment.
                        filtrateInfo.title =
                            (parentFragment as YueJiaCustomerNewFragment).title
                        detailBehavior(methodEum.behaviorCode)
                        DetailWindow.showChartDetail(
                            thisActivity,
                            chartsData,
                            filtrateInfo,
                            2
                        )
                    }
                }
                // Each inflated chart is stacked into the chart_layout container, whose child
                // count the tableList observer checks before requesting trend data.
                requireView().findViewById<LinearLayout>(R.id.chart_layout)
                    .addView(view)
            }
        }
    }

    override fun initView() {
        super.initView()
        // The retry action of the error state runs a full reload.
        view?.findViewById<ManagerEmptyLayout>(R.id.emptyLayout)
            ?.setErrorClickListener { getReport(true) }

        adapter =
            YueJiaCustomerAdapter(
                R.layout.item_yuejia_customer,
                dataList
            )
        filtrateInfo = FilterUtils.getFiltrateInfo(this)

        adapter?.setLevelAndScreen(
            level,
            screen,
            filtrateInfo
        )

        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Lets the list scroll as part of the enclosing NestedScrollView instead of on its own.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled =
            false

        // Charts are inflated before the first request so that chart_layout already has children
        // when the first result arrives.
        initChart()

        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showLoading()
        getReport(true)
    }

    override fun reSetData() {
        filtrateInfo =
            FilterUtils.getFiltrateInfo(this)
        adapter?.setLevelAndScreen(level, screen, filtrateInfo)
        getReport(true)
    }

    override fun getStateEventKey(): String {
        // Example: level 2 and screen 3 give the key "23"; a missing level defaults to 1.
        level = getInt("level", 1)
        screen = getInt("screen")
        keys = getStringArrayList("keys")
        return level.toString() + screen.toString()
    }

    override fun refreshData() {
        getReport(false)
    }

    override fun setCreatedLayoutViewId() = R.layout.fragment_customer

    override fun dataObserver() {
        customerChartModel =
            viewModel.getChartNuber(level, screen)

        viewModel.tableList.observe(this) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout)
                .showView()

            // fling(0) halts any fling in progress before scrolling back to the top for the new
            // data.
            requireView().findViewById<NestedScrollView>(R.id.scrollView)
                .fling(0)
            requireView().findViewById<NestedScrollView>(R.id.scrollView)
                .smoothScrollTo(0, 0)
            FilterUtils.setSetSearchStr(it.searchStr, this)
            filtrateInfo.searchTime = it.searchStr
            // Each result replaces the list contents instead of appending to them.
            dataList.clear()
            dataList.addAll(it.datalist)
            adapter?.adaperNotifyDataSetChanged()

            //获取图表数据
            if (emptyIsShowLoading)
                // Trend requests go out only on a full reload and only when at least one chart
                // view exists.
                if (requireView().findViewById<LinearLayout>(R.id.chart_layout).childCount > 0) {
                    val size = customerChartModel.count
                    if (size > 0) {
                        for (i in 0 until size) {
                            viewModel.trendChart(
                                customerChartModel.methods[i],
                                customerChartModel.names[i],
                                filtrateInfo,
                                level,
                                levelId,
                                agentId
                            )
                        }
                    }
                }
        }

        // One LiveData per method ecode is created through setMapChartList and then observed; if
        // mapChartList holds none for an ecode, that method's chart is never drawn.
        for (methodEum in customerChartModel.methods) {
            viewModel.setMapChartList(methodEum.ecode)
            viewModel.mapChartList.get(methodEum.ecode)?.let {
                it.observe(this) { possion ->
                    val builder = SuitCurvesLinesFullScreenView.LineBuilder()
                    // The chart is found by the emitted model's key; without a match, hashMap is
                    // null, the setters are skipped and build receives null.
                    val hashMap = charts.get(possion.key)
                    hashMap?.tag = possion

                    hashMap?.setUnitName(possion.unitNames)
                    //判断是否设置Y轴类型  percent:  百分比
                    if (methodEum.ename.contains("率") || methodEum.ename.contains("度")) {
                        possion.yUnit = "%"
                        hashMap?.setYUnit("%")
                    }

                    val size = possion.datas.size
                    if (size > 0) {
                        for (i in 0 until size) {
                            // Each data series is paired with the colour set at the same index,
                            // spread as varargs, so colors needs at least as many entries as
                            // datas.
                            builder.add(possion.datas[i], *possion.colors.get(i))
                        }
                    }

                    builder.build(
                        hashMap,
                        true,
                        possion.max,
                        possion.min,
                        possion.names
                    )
                }
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        // Only state 1 shows the error view, on a white background; other states leave the screen
        // unchanged.
        if (state == 1) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showError(msg)
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout)
                .setBackgroundColor(resources.getColor(R.color.common_white_bg))
        }
    }

    /**
     * Builds the event string from the current level and screen.
     */
    @BehaviorClick
    private fun detailBehavior(code: String) = BehaviorBuilder.Build()
        .setParam("level", level)
        .setParam("screen", screen)
        .toString()

}
