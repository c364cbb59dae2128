/*
 * Shows a sortable table of subscription figures (sets, area and money per row) and two trend
 * charts, and drills down by opening new instances of this fragment at a higher level. The level,
 * name and filter come from the arguments, and initViews lowers the level for role type 5, seeds
 * the filter with levelId and requests the statistics through the view model. Results reach
 * requestStatistics through the observers registered in dataObserver. On the first load it fills
 * the list behind the adapter and then asks for the trend charts, which requestTrendcharts draws.
 * Sort headers, the filter screen's result and the error retry all request again with the levelId,
 * agentType, sort field and direction held in fields.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.model.SubscribeDetailModel
import com.dalreria.app.friendscloudmanager.app.utils.AppUtils
import com.dalreria.app.friendscloudmanager.app.utils.DetailWindow
import com.dalreria.app.friendscloudmanager.app.utils.FilterCbHelper
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.app.friendscloudmanager.app.utils.Utils
import com.dalreria.senior.manager.lib.widget.FloatDragView
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.app.friendscloudmanager.app.widget.NestRecyclerView
import com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxFragmentUtil

/**
 * @desc 认购规模
 */
class SubscribeDynatownFragment : BaseUIFragment<SubscribeDetailModel>() {
    /**
     * Backing list handed to the adapter in initAdapter; it is cleared and refilled in place so
     * the adapter keeps the same list instance.
     */
    private val statisticsList: MutableList<StatisticsBen.DataList> = ArrayList()
    private var adapter: CommonRecyclerAdapter<StatisticsBen.DataList>? = null
    /**
     * Stays true until the first statistics response. It decides whether an error replaces the
     * whole page, whether charts are requested, and whether the sort check boxes may swap.
     */
    private var isFirstLoad = true
    private var levelId: String? = null
    private var agentType: String? = null
    private var agentText: String? = ""
    /**
     * The default 3 is replaced in getStateEventKey by the "level" argument, which falls back to 0
     * when that argument is absent. initViews lowers it by one for role type 5.
     */
    private var level = 3
    /**
     * Check box of the header the user last tapped. Its tag is set to true while a sort request is
     * pending and cleared by showError when state is 1.
     */
    private var currentCheckBox: CheckBox? = null
    /**
     * Check box of the currently active sort column. It starts as cb_money, matching the default
     * sortFieldType of 3.
     */
    private var preCheckBox: CheckBox? = null

    //排序字段类型 1:认购套数 2:认购面积 3:认购金额
    private var sortFieldType = 3
    /**
     * Direction sent with every request. It is kept after each sort tap so that retries and filter
     * results reuse it.
     */
    private var sortType = "DESC"
    /**
     * Last chart map received. The onClick branches read its "Money" and "Area" entries, and do
     * nothing while it is null.
     */
    private var trend: HashMap<String, ChartListModel>? = null
    /**
     * Filled in setTitle from the "levelName" argument and passed on as "levelName" when the
     * floating button opens the next level.
     */
    private var title: String = ""
    /**
     * The default "认购-" is replaced in getStateEventKey by the "name" argument. Comparisons
     * against "认购-" and "认购期数—" decide the chart and floating-button behaviour.
     */
    private var name: String? = "认购-"
    /**
     * Set to false in initViews for the period view (level 4 named "认购期数—") or for role type 5 at
     * level 3, which stops the first-load chart request.
     */
    private var isNeedCharts = true
    /**
     * Floating drag button created in initViews. It is hidden until a successful response on a
     * level that allows it, and hidden again by a first-load error.
     */
    var mFloatImageView: ImageView? = null
    override fun getfilterType(): Int {
        // Because && binds the checks in order, level 2 gives 7 whatever the role, role types 1 or
        // 2 give 10 on other levels, and everything else gives 0.
        return if (level == 2) 7 else if (AppUtils.getRoleType() == 1 || AppUtils.getRoleType() == 2) 10 else 0
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_subscribe_dynatown
    }

    /**
     * Assigns name and level as side effects before returning their concatenation, so anything
     * that reads these fields depends on this having run. For example, name "认购-" with level 3
     * yields the key "认购-3".
     */
    override fun getStateEventKey(): String {
        name = getAString("name")
        level = getInt("level", 0)
        return name + level
    }

    /**
     * Derived from the current level so that each drill-down level uses its own request code. For
     * example, level 3 gives 2460. It is read after the role-5 decrement, so it follows the
     * adjusted level.
     */
    private val requestCode: Int
        get() = level + 2457

    @SuppressLint("CutPasteId")
    override fun initViews() {
        setOnClickListener(
            R.id.linear_totalSet,
            R.id.linear_totalArea,
            R.id.ll_filed_type_money,
            R.id.tv_subscription_money,
            R.id.tv_subscription_area,
            R.id.img_full_money,
            R.id.img_full_area
        )
        (requireView().findViewById<View>(R.id.cb_money) as CheckBox).isSelected = true
        preCheckBox = (requireView().findViewById<View>(R.id.cb_money) as CheckBox)
        // For role type 5 the level drops by one before any of the level checks below, so one of
        // these users opened at level 3 is treated as level 2 from here on.
        if (myApplication.merchantBean.roleType == 5) {
            --level
        }
        // The button's click opens a new instance at level 4 named "认购期数—". It carries the current
        // levelId, title, agentType, the shown tvHouses text as agentText, and the current filter.
        mFloatImageView = FloatDragView.addFloatDragView(
            thisActivity,
            requireView().findViewById(R.id.emptyLayout),
            R.mipmap.issuenum,
            false,
            ForPxTp.dp2px(context, 150f)
        ) {
            val bundle = Bundle()
            levelId?.let { bundle.putString("levelId", it) }
            bundle.putString("levelName", title)
            bundle.putString("agentType", agentType)
            bundle.putString("agentText", tvHouses.text.toString())
            bundle.putString("name", "认购期数—")
            bundle.putInt("level", 4)
            bundle.putSerializable("filtrateKey", filtrateInfo)
            RxFragmentUtil.startFragment(thisActivity, SubscribeDynatownFragment::class.java, bundle)
        }
        // The button starts hidden and is shown only from requestStatistics.
        if (mFloatImageView != null) {
            mFloatImageView!!.visibility = View.GONE
        }
        val layout_top_houses_time =
            requireView().findViewById<RelativeLayout>(R.id.layout_top_houses_time)
        val rect = Rect()
        // Reads the position of the top bar at the time initViews runs.
        layout_top_houses_time.getGlobalVisibleRect(rect) //这儿传入一个Rect对象，会把目标View的可视区域坐标放进这个Rect对象里。
        val relative_top = requireView().findViewById<RelativeLayout>(R.id.relative_top)
        val layoutParams = relative_top.layoutParams
        if (layoutParams != null) {
            // The header height is the bar's top offset plus the status bar height plus 15dp plus
            // the bar's own height.
            layoutParams.height =
                rect.top + Utils.getStatusBarHeight(context) + ForPxTp.dp2px(
                    context,
                    15f
                ) + requireView().findViewById<RelativeLayout>(R.id.layout_top_houses_time).height
            requireView().findViewById<RelativeLayout>(R.id.relative_top).layoutParams =
                layoutParams
        }
        requireView().findViewById<TextView>(R.id.tv_area_subs).text = "(m\u00B2)"
        requireView().findViewById<TextView>(R.id.tv_money_subs).text = "(万元)"
        initAdapter()
        // levelId and agentType are read here, after initAdapter, and before anything below uses
        // them for the filter or the first request.
        levelId = arguments?.getString("levelId")
        agentType = arguments?.getString("agentType")
        agentText = arguments?.getString("agentText")
        // Level 2 shows the label for every role except 4, role types 1 and 2 show it on any
        // level, and all other cases keep its space but hide it.
        if (level == 2 && AppUtils.getRoleType() != 4) {
            tvHouses.visibility = View.VISIBLE
        } else if (AppUtils.getRoleType() == 1 || AppUtils.getRoleType() == 2) {
            tvHouses.visibility = View.VISIBLE
        } else {
            tvHouses.visibility = View.INVISIBLE
        }
        // Agent-based levels (3, 4, or any level for role 5) label the selection with the passed
        // agentText, or "全部代理商" when it is null or empty. Other levels show "全部楼盘".
        if (level == 3 || level == 4 || myApplication
                .merchantBean.roleType == 5
        ) {
            tvHouses.text =
                if (RxDataTool.isNullString(agentText)) "全部代理商" else agentText
        } else {
            tvHouses.text = "全部楼盘"
        }
        // The && checks bind before the ||, so the charts are hidden for level 4 named "认购期数—" or
        // for role type 5 at level 3.
        if (level == 4 && "认购期数—" == name || myApplication
                .merchantBean.roleType == 5 && level == 3
        ) {
            isNeedCharts = false
            requireView().findViewById<LinearLayout>(R.id.ll_charts).visibility = View.GONE
        }
        // At level 2 the levelId acts as the city, and it is only filled in when the incoming
        // filter has no city yet.
        if (level == 2 && RxDataTool.isNullString(filtrateInfo.cityId)) {
            filtrateInfo.cityId = levelId
        }
        if (level == 3 || level == 4 || myApplication
                .merchantBean.roleType == 5
        ) {
            // On agent-based levels the levelId acts as the building project, and it never
            // overwrites a project already chosen in the filter.
            if (RxDataTool.isNullString(filtrateInfo.buildingProjectId)) {
                filtrateInfo.buildingProjectId = levelId
            }
        }
        if (headerLayout != null) {
            // The filter screen is started with this level's requestCode, and onActivityResult
            // only accepts results carrying that code.
            headerLayout.setmMenuOneIcon(R.mipmap.filter_white_icon) { v: View? ->
                FragmentUtil.startForResultFiltrate(
                    thisFragment, filtrateInfo,
                    requestCode
                )
            }
        }
        // Retry resends the request with whatever levelId, agentType, sort field and direction are
        // current at the time of the tap.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).setErrorClickListener {
            requestData(
                false,
                levelId,
                agentType,
                sortFieldType,
                sortType
            )
        }
        requestData(false, levelId, agentType, sortFieldType, sortType)
    }

    /**
     * 统计
     */
    private fun initAdapter() {
        // Each row shows levelName, totalSet, totalArea and totalMoney as text. An arrow is shown
        // only when isHaveSub is 1.
        adapter = object : CommonRecyclerAdapter<StatisticsBen.DataList>(
            thisContext,
            statisticsList,
            R.layout.item_region_range
        ) {
            override fun convert(holder: ViewRecyclerHolder, item: StatisticsBen.DataList) {
                val tvRange = holder.getView(R.id.tv_range) as TextView
                val tv_set_number = holder.getView(R.id.tv_set_number) as TextView
                val tv_area = holder.getView(R.id.tv_area) as TextView
                val tvTotalassets = holder.getView(R.id.tv_total_assets) as TextView
                val lineRangeTop = holder.getView(R.id.line_range_top) as LinearLayout
                tvRange.text = item.levelName
                tv_set_number.text = item.totalSet
                tv_area.text = item.totalArea
                tvTotalassets.text = item.totalMoney
                if (item.isHaveSub == 1) {
                    tvRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.desc_right, 0)
                } else {
                    tvRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // The row named "合计" is styled as a total in bold region_color. Other rows are red
                // with a highlighted background when isStress is 1, and white otherwise.
                if (item.levelName == "合计") {
                    tvRange.setTextColor(resources.getColor(R.color.region_color))
                    tv_set_number.setTextColor(resources.getColor(R.color.region_color))
                    tv_area.setTextColor(resources.getColor(R.color.region_color))
                    tvTotalassets.setTextColor(resources.getColor(R.color.region_color))
                    tvRange.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                } else {
                    if (1 == item.isStress) {
                        tvRange.setTextColor(Color.parseColor("#de1a1a"))
                        lineRangeTop.setBackgroundResource(R.drawable.sp_region_range_se)
                    } else {
                        tvRange.setTextColor(Color.parseColor("#ffffff"))
                        lineRangeTop.setBackgroundResource(R.drawable.sp_region_range)
                    }
                    tv_set_number.setTextColor(resources.getColor(R.color.set_number))
                    tv_area.setTextColor(resources.getColor(R.color.area_color))
                    tvTotalassets.setTextColor(context.resources.getColor(R.color.totalMoney))
                    tvRange.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
                // Tapping a row with children opens a new instance at level 3 named "认购-". It
                // passes that row's levelId and levelName along with the current filter. Rows
                // without children ignore the tap.
                holder.convertView.setOnClickListener { v: View? ->
                    if (item.isHaveSub == 1) {
                        val bundle = Bundle()
                        bundle.putString("levelId", item.levelId)
                        bundle.putString("levelName", item.levelName)
                        bundle.putString("name", "认购-")
                        bundle.putInt("level", 3)
                        bundle.putSerializable("filtrateKey", filtrateInfo)
                        FragmentUtil.startNewFragment(
                            thisActivity,
                            SubscribeDynatownFragment::class.java, bundle
                        )
                    }
                }
            }
        }
        (requireView().findViewById<View>(R.id.recyclerView_statistics) as NestRecyclerView).layoutManager =
            LinearLayoutManager(
                thisContext
            )
        (requireView().findViewById<View>(R.id.recyclerView_statistics) as NestRecyclerView).adapter =
            adapter
    }

    //按所点字段切换排序并重新请求
    private fun refreshData(view: View, typeTotal: Int) {
        // Expects the tapped header to be a ViewGroup whose first child is its sort CheckBox.
        currentCheckBox = (view as ViewGroup).getChildAt(0) as CheckBox
        if (currentCheckBox != null) {
            // Marks a sort change as pending. requestStatistics swaps the check box styling only
            // while this tag is true, and showError clears it.
            currentCheckBox!!.tag = true
            sortFieldType = typeTotal
            // A selected check box means the user tapped the active column again, so the direction
            // follows its checked state (checked gives "DESC", otherwise "ASC"). Any other column
            // starts with "DESC".
            if (currentCheckBox!!.isSelected) {
                mViewModel.requestStatistics(
                    true, filtrateInfo, level,
                    levelId, agentType,
                    typeTotal, if (currentCheckBox!!.isChecked) "DESC" else "ASC"
                )
                sortType = if (currentCheckBox!!.isChecked) "DESC" else "ASC"
            } else {
                mViewModel.requestStatistics(
                    true, filtrateInfo, level,
                    levelId, agentType,
                    typeTotal, "DESC"
                )
                sortType = "DESC"
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names, and callers pass the current field
     * values. The level and filtrateInfo are always read from the fields.
     */
    private fun requestData(
        progress: Boolean,
        levelId: String?,
        agentType: String?,
        sortFieldType: Int,
        sortType: String?
    ) {
        // Shows the loading state before the request, and requestStatistics or showError replaces
        // it.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showLoading()
        mViewModel.requestStatistics(
            progress, filtrateInfo, level,
            levelId, agentType, sortFieldType, sortType
        )
    }

    override fun dataObserver() {
        // Every StatisticsBen delivered to this fragment's observer goes to requestStatistics.
        registerObserver(
            StatisticsBen::class.java
        ).observe(this) { statisticsBen ->
            requestStatistics(
                statisticsBen
            )
        }
        // A null chart map is ignored, so the previous charts and the trend field stay as they
        // were.
        mViewModel.trendchart.observe(
            this
        ) { trendchart: HashMap<String, ChartListModel>? ->
            if (trendchart != null) {
                requestTrendcharts(trendchart)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.i(className, "$level------" )
        // Only this level's filter result is handled. Other codes and cancelled results change
        // nothing.
        if (requestCode == this.requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Makes the next successful response scroll the page back to the top.
                isFilter = true
                filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
                // Agent-based levels label the selection with the chosen agent group's value, or
                // "全部代理商" when there is none. Other levels show the chosen project name, or "全部楼盘"
                // when no project is set.
                if (level == 3 || level == 4 || myApplication
                        .merchantBean.roleType == 5
                ) {
                    if (filtrateInfo.agentGroup != null && !RxDataTool.isNullString(
                            filtrateInfo.agentGroup.value
                        )
                    ) {
                        tvHouses.text = filtrateInfo.agentGroup.value
                    } else {
                        tvHouses.text = "全部代理商"
                    }
                } else {
                    if (RxDataTool.isNullString(filtrateInfo.buildingProjectId)) {
                        tvHouses.text = "全部楼盘"
                    } else {
                        tvHouses.text = filtrateInfo.buildingProjectName
                    }
                }
                // Without an agent group in the result, the previous agentType is kept for the
                // requests below.
                if (filtrateInfo.agentGroup != null) {
                    agentType = filtrateInfo.agentGroup.code
                }
                // Charts are refreshed after filtering on levels below 4 without checking
                // isNeedCharts.
                if (level < 4) {
                    mViewModel.requestTrendcharts(level, levelId, agentType, filtrateInfo)
                }
                requestData(false, levelId, agentType, sortFieldType, sortType)
            }
        }
    }

    /**
     * [防止短时间内多次点击]
     */
    @SingleClick
    override fun onClick(view: View) {
        val id = view.id
        // Header ids map to sortFieldType as follows: linear_totalSet gives 1, linear_totalArea
        // gives 2, and ll_filed_type_money gives 3.
        if (id == R.id.linear_totalSet) {
            refreshData(view, 1)
        } else if (id == R.id.linear_totalArea) {
            refreshData(view, 2)
        } else if (id == R.id.ll_filed_type_money) {
            refreshData(view, 3)
        } else if (id == R.id.tv_subscription_money) {
            // The money and area labels open a chart detail for the matching entry of the last
            // chart map. A missing entry does nothing.
            if (trend != null) {
                val model = trend!!["Money"]
                if (model != null) {
                    DetailWindow.showChartDetail(
                        activity as AppCompatActivity, model,
                        filtrateInfo, 3
                    )
                }
            }
        } else if (id == R.id.tv_subscription_area) {
            if (trend != null) {
                val model = trend!!["Area"]
                if (model != null) {
                    DetailWindow.showChartDetail(
                        activity as AppCompatActivity, model,
                        filtrateInfo, 3
                    )
                }
            }
        } else if (id == R.id.img_full_money) {
            // The full-screen icons serialize the matching chart entry to JSON with fastjson and
            // pass it as "model" with isNormal set to false.
            if (trend != null) {
                val bundle = Bundle()
                bundle.putBoolean("isNormal", false)
                bundle.putString("model", JSON.toJSONString(trend!!["Money"]))
                startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
            }
        } else if (id == R.id.img_full_area) {
            if (trend != null) {
                val bundle = Bundle()
                bundle.putBoolean("isNormal", false)
                bundle.putString("model", JSON.toJSONString(trend!!["Area"]))
                startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
            }
        }
    }

    /**
     * 统计数据联网成功后结束数据
     * @param statisticsBen 统计实体类
     */
    fun requestStatistics(statisticsBen: StatisticsBen) {
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showView()
        // The && checks bind first, so the floating button appears for "认购-" at level 3, or for
        // role type 5 at level 2.
        if ("认购-" == name && level == 3 || myApplication.merchantBean.roleType == 5 && level == 2) {
            if (mFloatImageView != null) {
                mFloatImageView!!.visibility = View.VISIBLE
            }
        }
        if (isFilter) {
            requireView().findViewById<NestedScrollView>(R.id.nestedScrollView).scrollTo(0, 0)
            isFilter = false
        }
        tvTime.text = statisticsBen.searchStr
        // The list is cleared in both branches, so an empty or null dataList empties the table
        // instead of keeping old rows.
        if (statisticsBen.dataList != null && statisticsBen.dataList.size > 0) {
            statisticsList.clear()
            statisticsList.addAll(statisticsBen.dataList)
            adapter?.adaperNotifyDataSetChanged()
        } else {
            statisticsList.clear()
            adapter?.adaperNotifyDataSetChanged()
        }
        // The sort indicator moves to the tapped column only after the first load and only when
        // that tap's tag is still true. The tapped box then becomes the active one for the next
        // comparison in refreshData.
        if (!isFirstLoad && currentCheckBox != null && currentCheckBox!!.tag as Boolean) {
            FilterCbHelper.changeStatus(currentCheckBox, preCheckBox)
            preCheckBox = currentCheckBox
        }
        // Charts are requested once, after the first successful statistics response, and only when
        // isNeedCharts is set.
        if (isFirstLoad && isNeedCharts) {
            mViewModel.requestTrendcharts(level, levelId, agentType, filtrateInfo)
        }
        isFirstLoad = false
    }

    /**
     * Keeps the map for onClick. For each of "Money" and "Area" that is present, it writes
     * names[0] and names[1] into the two year labels and feeds max, min and names to the line
     * builder. Each present entry therefore needs at least two names.
     */
    fun requestTrendcharts(trendchart: HashMap<String, ChartListModel>) {
        trend = trendchart
        if (trendchart["Money"] != null) {
            val model1 = trendchart["Money"]
            requireView().findViewById<TextView>(R.id.tv_last_year_money).text =
                model1!!.names[0] as String
            requireView().findViewById<TextView>(R.id.tv_this_year_money).text =
                model1.names[1] as String
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.totalMoney_view)
                .setAttribute(model1)
            val builder = LinesHandleUtil.getBuilder(model1)
            builder.build(
                requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.totalMoney_view),
                true,
                model1.max,
                model1.min,
                model1.names
            )
        }
        if (trendchart["Area"] != null) {
            val model2 = trendchart["Area"]
            requireView().findViewById<TextView>(R.id.tv_last_year_area).text =
                model2!!.names[0] as String
            requireView().findViewById<TextView>(R.id.tv_this_year_area).text =
                model2.names[1] as String
            requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.totalArea_view)
                .setAttribute(model2)
            val builder = LinesHandleUtil.getBuilder(model2)
            builder.build(
                requireView().findViewById<SuitCurvesLinesFullScreenView>(R.id.totalArea_view),
                true,
                model2.max,
                model2.min,
                model2.names
            )
        }
    }

    override fun setTitle(): String {
        // Produces name followed by levelName, such as "认购-" plus the level's name. An absent
        // "levelName" falls back to an empty title.
        title = arguments?.getString("levelName") ?: ""
        return name + title
    }

    override fun showError(state: Int, errorMsg: String) {
        // Before any successful load, the whole page turns into a white error view and the
        // floating button is hidden. Later errors keep the table and only show a toast.
        if (isFirstLoad) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout)
                .showError(errorMsg)
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout)
                .setBackgroundColor(
                    thisFragment.resources.getColor(
                        R.color.white
                    )
                )
            if (mFloatImageView != null) {
                mFloatImageView!!.visibility = View.GONE
            }
        } else {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptyLayout).showView()
            toast(errorMsg)
        }
        // For state 1 the pending sort tap is cancelled, so the next successful response does not
        // swap the check box styling.
        if (state == 1 && currentCheckBox != null) {
            currentCheckBox!!.tag = false
        }
    }
}
