/*
 * Shows a drill-down screen of signing statistics: a sortable list of rows, two year-over-year
 * trend charts for money and area, and a multi-series price curve chart whose visible series the
 * user picks. initView reads the arguments, fills missing filter ids from levelId and requests the
 * statistics. dataObserver routes three LiveData results to loadStatistics, requestTrendcharts and
 * loadPriceCharts, and the first statistics result, gated by isFirstLoad, triggers the chart
 * requests. The price-chart selection lives in map, positions, checkMax and checkMin, which
 * setTrendData reads to draw and which the full-screen button hands on in a bundle. Rows with
 * sub-levels and the floating button open this same fragment again with new arguments.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.dalreria.app.friendscloudmanager.app.adapter.HouseTypeAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.NewCommonLinesBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SignChartList
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.model.SignedDetailsViewModel
import com.dalreria.app.friendscloudmanager.app.utils.AppUtils
import com.dalreria.app.friendscloudmanager.app.utils.BigDecimalUtil
import com.dalreria.app.friendscloudmanager.app.utils.DetailWindow
import com.dalreria.app.friendscloudmanager.app.utils.FilterCbHelper
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.senior.manager.lib.widget.FloatDragView
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.app.friendscloudmanager.app.widget.SuitCurvesLinesFullScreenView
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import java.math.BigDecimal

import kotlinx.android.synthetic.main.fragment_signed_details.*

import org.prinolor.android.ui.BaseActivity
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxFragmentUtil

/**
 * 描述:签约数据第三级页
 */
class SignedDetailsThirdFragment : BaseUIFragment<SignedDetailsViewModel>() {
    /**
     * Backs the list adapter; loadStatistics clears and refills this same instance, so the adapter
     * never needs a new list.
     */
    private val statisticsList = ArrayList<StatisticsBen.DataList>()
    /**
     * Stays true until the first statistics result; it decides whether the charts get requested
     * and whether showError shows the full error page or only a toast.
     */
    private var isFirstLoad = true
    private var agentText: String? = ""

    private var title = ""
    /**
     * currentCheckBox is the sort box of the header last tapped; its tag is true while its sort
     * request is pending and is set false by showError on errCode 1; preCheckBox is the box that
     * currently shows the sort state.
     */
    private var currentCheckBox: CheckBox? = null
    private var preCheckBox: CheckBox? = null

    private var adapter: CommonRecyclerAdapter<StatisticsBen.DataList>? = null
    private var agentType: String? = null
    var mFloatImageView: ImageView? = null
    var mVals = java.util.ArrayList<String>()
    var valAdapter: HouseTypeAdapter? = null
    /**
     * Last chart map keyed "Money" and "Area"; it stays null until the first chart result, and the
     * detail and full-screen buttons do nothing while it is null.
     */
    private var trend: HashMap<String, ChartListModel>? = null
    /**
     * Number of price series currently selected; the checkbox listener keeps it between 1 and 4.
     */
    var limit = 4
    /**
     * Set only inside a checkbox tap that actually toggled a series, and reset to false at the end
     * of that tap.
     */
    var isChange = false

    private var priceList: List<SignChartList>? = null
    /**
     * Selected series index to series name; its keys are the selection from which positions,
     * checkMax and checkMin are rebuilt after each toggle.
     */
    val map = HashMap<Int, String>()

    /**
     * datas[i] holds the points of series i and lines up by index with mVals, allMax and allMin.
     */
    val datas = java.util.ArrayList<List<SignChartList.ListInfoBean>>()
    /**
     * Colour per series index, loaded in initView; setTrendData indexes it by series index, so it
     * needs an entry for each index that can be selected.
     */
    lateinit var allColors: IntArray
    val nameVals = java.util.ArrayList<String>()
    /**
     * positions holds the selected indexes; checkMax and checkMin hold the bounds of the selected
     * series only and set the chart's axis range, while allMax and allMin hold every series.
     */
    val positions = HashSet<Int>()
    val allMax = java.util.ArrayList<BigDecimal>()
    val allMin = java.util.ArrayList<BigDecimal>()
    val checkMax = java.util.ArrayList<BigDecimal>()
    val checkMin = java.util.ArrayList<BigDecimal>()

    private var name: String = ""

    private var isNeedCharts = true
    /**
     * Defaults to 3, is overwritten from the arguments in getStateEventKey, and initView lowers it
     * by one for roleType 5.
     */
    private var level = 3
    private var levelId: String? = null

    /**
     * Binds each DataList row to item_region_range and installs the row tap that drills down; the
     * views are recycled, so every branch sets both colour and background so that no row keeps a
     * previous row's style.
     */
    private fun initAdapter() {
        adapter = object :
            CommonRecyclerAdapter<StatisticsBen.DataList>(thisContext, statisticsList, R.layout.item_region_range) {
            override fun convert(holder: ViewRecyclerHolder, itemData: StatisticsBen.DataList) {
                val tv_range = holder.getView(R.id.tv_range) as TextView
                val tv_set_number = holder.getView(R.id.tv_set_number) as TextView
                val tv_area = holder.getView(R.id.tv_area) as TextView
                val tv_total_money = holder.getView(R.id.tv_total_assets) as TextView
                val line_range_top = holder.getView(R.id.line_range_top) as LinearLayout
                val tv_num_left = holder.getView(R.id.tv_num_left) as TextView
                val tv_num_right = holder.getView(R.id.tv_num_right) as TextView

                tv_range.text = itemData.levelName
                tv_set_number.text = itemData.totalSet
                tv_area.text = itemData.totalArea
                tv_total_money.text = itemData.totalMoney

                tv_num_left.text = itemData.leftData
                tv_num_right.text = itemData.rightData

                // The summary row is found by its literal levelName; it gets the region colour and
                // bold text and skips the stress styling.
                if ("合计" == itemData.levelName) {
                    tv_range.setTextColor(resources.getColor(R.color.region_color))
                    tv_set_number.setTextColor(resources.getColor(R.color.region_color))
                    tv_area.setTextColor(resources.getColor(R.color.region_color))
                    tv_total_money.setTextColor(resources.getColor(R.color.region_color))
                    tv_range.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    // An isStress of 1 gives red text and the highlighted background; any other
                    // value resets the text to white and the normal background.
                    if (1 == itemData.isStress) {
                        tv_range.setTextColor(Color.parseColor("#de1a1a"))
                        line_range_top.setBackgroundResource(R.drawable.sp_region_range_se)
                    } else {
                        tv_range.setTextColor(Color.parseColor("#ffffff"))
                        line_range_top.setBackgroundResource(R.drawable.sp_region_range)
                    }
                    tv_set_number.setTextColor(resources.getColor(R.color.set_number))
                    tv_area.setTextColor(resources.getColor(R.color.area_color))
                    tv_total_money.setTextColor(resources.getColor(R.color.totalMoney))
                    tv_range.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }

                (holder.getView(R.id.contract_liner) as LinearLayout).visibility = View.GONE
                // The contract line is shown only when leftData is non-empty; rightData alone does
                // not make it visible.
                if (!RxDataTool.isNullString(itemData.leftData)) {
                    (holder.getView(R.id.contract_liner) as LinearLayout).visibility = View.VISIBLE
                    tv_num_left.setTextColor(resources.getColor(R.color.color_eb7764))
                    tv_num_right.setTextColor(resources.getColor(R.color.color_eb7764))
                } else {
                    (holder.getView(R.id.contract_liner) as LinearLayout).visibility = View.GONE
                }


                // The right arrow marks rows with sub-levels; clearing it in the else branch stops
                // a recycled holder from keeping it.
                if (itemData.isHaveSub == 1) {
                    tv_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.desc_right, 0)
                } else {
                    tv_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }

                // The listener is set again on each bind so it captures the current itemData; taps
                // on rows without sub-levels do nothing.
                holder.convertView.setOnClickListener {
                    if (itemData.isHaveSub == 1) {
                        val bundle = Bundle()
                        bundle.putString("levelId", itemData.levelId)
                        bundle.putString("levelName", itemData.levelName)
                        bundle.putString("name", "签约-")
                        // The child always gets level 3, name "签约-" and the current filtrateInfo,
                        // whatever this screen's own level is.
                        bundle.putInt("level", 3)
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

        recyclerView_statistics!!.layoutManager = LinearLayoutManager(thisContext)
        recyclerView_statistics!!.adapter = adapter
    }


    /**
     * Stores the list, styles the curve view, rebuilds all series and preselects up to the first
     * four, draws them, then installs the toggle listener. When priceCurves is not in the view,
     * only priceList changes. Example: six series give six names in mVals, positions {0,1,2,3} and
     * limit 4; two series give limit 2.
     */
    private fun loadPriceCharts(list: List<SignChartList>) {
        priceList = list
        val priceCurves = view?.findViewById<SuitCurvesLinesFullScreenView>(R.id.priceCurves)
        if (null != priceCurves) {
            priceCurves.isShowRecTime = true
            priceCurves.isShowTtext = false
            priceCurves.isShowName = false
            priceCurves.selectTextColor = -0x1
            priceCurves.isRecTextBold = true
            priceCurves.isCircleNormal = false
            priceCurves.selectLineColor = Color.parseColor("#00b6b0")
            priceCurves.roundRectColor = Color.parseColor("#24242e")

            // A full reset, so that a repeated result replaces the earlier series instead of
            // appending to them.
            reSetAllData(true)
            val dataSize = list.size
            if (dataSize > 0) {
                for (i in 0 until list.size) {
                    mVals.add(list[i].name)
                    datas.add(list[i].listInfo)
                    allMax.add(list[i].maxValue)
                    allMin.add(list[i].minValue)

                    // The first four series (indexes 0 to 3) start selected; limit is set below to
                    // the number selected, so with fewer than four series it counts only those.
                    if (i < 4) {
                        val value: String = list[i].name
                        map[i] = value
                        //数据最大与最小值
                        checkMax.add(list[i].maxValue)
                        checkMin.add(list[i].minValue)
                        //添加选中的坐标
                        positions.add(i)
                        valAdapter?.checks?.add(i)
                    }
                }
            }
            limit = positions.size
            setTrendData(true)
            valAdapter?.adaperNotifyDataSetChanged()

            // Selecting works only while limit is 1 to 3, and deselecting only while more than one
            // remain, so one to four series are always drawn. Example: with four selected, tapping
            // a fifth changes nothing and shows the max-4 toast; with one selected, tapping it
            // changes nothing and shows no toast because limit is 1.
            valAdapter?.setOnItemChildClickListener { adapter, view, position ->
                val checkBox: CheckBox = view as CheckBox
                if (!checkBox.isSelected) {
                    if (limit >= 1 && limit < 4) {
                        isChange = true
                        checkBox.isSelected = true
                        map[position] = mVals[position]
                        limit++
                    }
                } else {
                    if (limit > 1) {
                        isChange = true
                        checkBox.isSelected = false
                        // Removes the entry for the tapped position through the iterator, so the
                        // map is not changed by anything but the iterator while it is being
                        // walked.
                        val itr = map.entries.iterator()
                        while (itr.hasNext()) {
                            val key = itr.next().key
                            if (key == position) {
                                itr.remove()
                            }
                        }
                        limit--
                    }
                }
                if (!isChange && limit != 1) {
                    toast("最多可选4个")
                }
                // Keeps all series but clears the derived sets, then rebuilds positions and the
                // bounds from the map keys before redrawing with initList false.
                if (isChange) {
                    reSetAllData(false)
                    for (integer in map.keys) {
                        checkMax.add(allMax[integer])
                        checkMin.add(allMin[integer])
                        positions.add(integer)
                    }
                    setTrendData(false)
                }
                isChange = false
            }
        }
    }

    /**
     * With isCleam true it also clears the per-series lists and the selection map, which suits
     * fresh data; with false it clears only the derived selection sets that the caller rebuilds
     * from map.
     */
    private fun reSetAllData(isCleam: Boolean) {
        if (isCleam) {
            map.clear()
            mVals.clear()
            datas.clear()
            allMax.clear()
            allMin.clear()
        }
        positions.clear()
        checkMax.clear()
        checkMin.clear()
    }

    /**
     * v must be a ViewGroup whose first child is the sort CheckBox; the tag marks a pending
     * request. On the column already active, the box's current checked state picks DESC or ASC; a
     * different column always starts with DESC. The visible sort state changes later, in
     * loadStatistics, once a result arrives.
     */
    private fun refreshData(v: View, dataType: Int) {
        val vg = v as ViewGroup
        currentCheckBox = (vg.getChildAt(0) as CheckBox).apply {
            tag = true
        }
        if (currentCheckBox!!.isSelected) {
            mViewModel.requestStatistics(dataType, if (currentCheckBox!!.isChecked) "DESC" else "ASC")
        } else {
            mViewModel.requestStatistics(dataType, "DESC")
        }
    }

    /**
     * Shows the loading state first; the result comes back through statisticsBenLiveData to
     * loadStatistics, or as an error through showError.
     */
    private fun requestData(level: Int, levelId: String?, agentType: String?) {
        emptyLayout.showLoading()
        mViewModel.requestStatistics(filtrateInfo, level, levelId, agentType)
    }


    /**
     * positions is a HashSet with no set order, so the indexes are copied and sorted so that
     * lines, colours and names line up by index. Example: positions {3,0,2} gives limits [0,2,3],
     * which draws datas[0], datas[2] and datas[3] in allColors[0], [2] and [3], with nameVals in
     * the same order. The axis range comes from the selected series only.
     */
    private fun setTrendData(initList: Boolean) {
        val lineBuilder = SuitCurvesLinesFullScreenView.LineBuilder()
        nameVals.clear()
        val limits: MutableList<Int> = java.util.ArrayList()
        for (s in positions) {
            limits.add(s)
        }
        limits.sort()
        for (i in 0..limits.size - 1) {
            val curvesLineList: MutableList<NewCommonLinesBean> = java.util.ArrayList()
            for (sb in datas[limits[i]]) {
                curvesLineList.add(
                    NewCommonLinesBean(
                        sb.text, sb.textStr, sb.value,
                        sb.valueStr
                    )
                )
            }
            lineBuilder.add(curvesLineList, allColors[limits[i]])
            nameVals.add(mVals[limits[i]])
        }
        lineBuilder.build(
            priceCurves, initList, BigDecimalUtil.getMaxBigDecimal(checkMax), BigDecimalUtil.getMinBigDecimal(
                checkMin
            ), nameVals
        )
    }

    /**
     * Sets up the listeners, the adapters and the labels, derives level and the filter ids from
     * the arguments, and sends the first request. It relies on name and level having already been
     * filled by getStateEventKey.
     */
    override fun initView() {
        allColors = resources.getIntArray(R.array.lineColor)
        setOnClickListener(
            R.id.linear_totalSet,
            R.id.linear_totalArea,
            R.id.ll_filed_type_money,
            R.id.tv_check_detail_money,
            R.id.tv_check_detail_area,
            R.id.iv_full_area,
            R.id.iv_full_money,
            R.id.image_full_price
        )
        initAdapter()
        view?.findViewById<TextView>(R.id.tv_area_subs)?.text = "(m²)"
        view?.findViewById<TextView>(R.id.tv_money_subs)?.text = "(万元)"
        // Example: a roleType 5 user opened with level 3 ends up at level 2 and takes the level-2
        // branches below.
        if (myApplication.getMerchantBean().roleType == 5) {
            level -= 1
        }

        val bundle = arguments
        // When arguments exist, a levelName must be present, because the !! throws if it is
        // missing.
        title = if (null == bundle) "" else bundle.getString("levelName")!!
        levelId = bundle?.getString("levelId")

        cb_money?.isSelected = true
        preCheckBox = cb_money

        emptyLayout.setErrorClickListener {
            requestData(level, levelId, agentType)
        }

        var dp2px = ForPxTp.dp2px(context, 150.0f)
        mFloatImageView = FloatDragView.addFloatDragView(
            thisActivity,
            view?.findViewById<RelativeLayout>(R.id.emptyLayout),
            R.mipmap.issuenum,
            false,
            dp2px
        ) {
            // Opens a level-4 instance named "签约期数-", which initView uses to hide the charts
            // there; levelId!! throws if no levelId argument was given.
            val bundle3 = Bundle()
            bundle3.putString("levelId", levelId!!)
            bundle3.putString("levelName", title)
            bundle3.putString("name", "签约期数-")
            bundle3.putString("agentType", agentType)
            bundle3.putString("agentText", tvHouses!!.text.toString())
            bundle3.putInt("level", 4)
            bundle3.putSerializable("filtrateKey", filtrateInfo)
            RxFragmentUtil.startFragment(thisActivity, SignedDetailsThirdFragment::class.java, bundle3)
        }
        // Hidden until loadStatistics shows it for the matching name and level, and hidden again
        // by a first-load error.
        mFloatImageView?.visibility = View.GONE
        if (name == "签约期数-") {
            isNeedCharts = false
            ll_charts.visibility = View.GONE
        }
        // Read after the float lambda is built; the lambda reads the field only when tapped, so it
        // sees this value or a later one set by the filter.
        agentType = arguments?.getString("agentType")
        agentText = arguments?.getString("agentText")

        // Level 2 shows the label for any role except 4; at other levels only roles 1 and 2 see
        // it, and INVISIBLE keeps its space in the layout.
        if (level == 2 && AppUtils.roleType != 4) {
            tvHouses!!.visibility = View.VISIBLE
        } else {
            if (AppUtils.roleType == 1
                || AppUtils.roleType == 2
            ) {
                tvHouses!!.visibility = View.VISIBLE
            } else {
                tvHouses!!.visibility = View.INVISIBLE
            }
        }

        // Levels other than 3 and 4, for roles other than 5, label by building project; the rest
        // label by agent, falling back to the all-agents text.
        if (level != 3 && level != 4 && myApplication.getMerchantBean().roleType != 5) {
            tvHouses!!.text = "全部楼盘"
        } else {
            tvHouses!!.text = if (RxDataTool.isNullString(agentText)) "全部代理商" else agentText
        }
        if (level == 4 && "认购期数—" == name) {
            isNeedCharts = false
            ll_charts.visibility = View.GONE
        }
        // Fills a filter id only when it is empty, so an id inherited through filtrateKey or
        // chosen in the filter is kept. At level 2, role 5 fills the project id and other roles
        // the city id; other levels fill the project id.
        if (level == 2) {
            if (myApplication.getMerchantBean().roleType == 5) {
                if (RxDataTool.isNullString(filtrateInfo.buildingProjectId)) {
                    filtrateInfo.buildingProjectId = levelId
                }
            } else {
                if (RxDataTool.isNullString(filtrateInfo.cityId)) {
                    filtrateInfo.cityId = levelId
                }
            }
        } else {
            if (RxDataTool.isNullString(filtrateInfo.buildingProjectId)) {
                filtrateInfo.buildingProjectId = levelId
            }
        }
        // Opens the filter screen with the current filtrateInfo; the chosen filter comes back
        // through onActivityResult.
        headerLayout?.setmMenuOneIcon(R.mipmap.filter_white_icon) {
            //筛选
            FragmentUtil.startForResultFiltrate(thisFragment, filtrateInfo)
        }

        // The adapter shares the mVals instance, so loadPriceCharts filling mVals changes what the
        // four-column grid shows after the notify.
        valAdapter = HouseTypeAdapter(R.layout.item_house_type_n, mVals)
        val gridLayoutManager = GridLayoutManager(activity, 4)
        recycleview.layoutManager = gridLayoutManager
        recycleview.setAdapter(valAdapter)

        requestData(level, levelId, agentType)
    }

    /**
     * Each observer is bound to this fragment's lifecycle and hands its value straight to the
     * matching loader.
     */
    override fun dataObserver() {
        mViewModel.statisticsBenLiveData.observe(this) {
            loadStatistics(it)
        }
        mViewModel.chartLiveData.observe(this) {
            requestTrendcharts(it)
        }
        mViewModel.chartPriceData.observe(this) {
            loadPriceCharts(it)
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_signed_details
    }

    /**
     * Prefixes levelName with name, so the title depends on getStateEventKey having set name.
     */
    override fun setTitle(): String {
        return if (null == arguments) "" else name + arguments!!.getString(
            "levelName"
        )
    }

    /**
     * Besides returning the key, this sets name and level from the arguments, and the rest of the
     * fragment reads both.
     */
    override fun getStateEventKey(): String {
        name = getAString("name")
        level = getInt("level")
        return name
    }

    /**
     * Level 2 gives 7; otherwise roles 1 and 2 give 10, and everything else gives 0.
     */
    override fun getfilterType(): Int {
        if (level == 2) {
            return 7
        } else if (AppUtils.roleType == 1 || AppUtils.roleType == 2) {
            return 10
        }
        return 0

    }

    /**
     * Shows the content, refreshes the list, applies the pending sort state, and on the first load
     * also requests both chart sets.
     */
    fun loadStatistics(statisticsBen: StatisticsBen) {
        val emptyLayout = view?.findViewById<ManagerEmptyLayout>(R.id.emptyLayout)
        emptyLayout!!.showView()
        // The floating button appears only for "签约-" at level 3, or for role 5 at level 2.
        if (("签约-" == name && level == 3) || (5 == myApplication.getMerchantBean().roleType && level == 2)) {
            mFloatImageView?.visibility = View.VISIBLE
        }
        // isFilter is set by onActivityResult, so the scroll to the top happens once, for the
        // first result after a new filter.
        if (isFilter) {
            isFilter = false
            nestedScrollView.scrollTo(0, 0)
        }
        tvTime!!.text = statisticsBen.searchStr
        // A null or empty dataList still clears the list, so rows from an older result never
        // remain.
        if (statisticsBen.dataList != null && statisticsBen.dataList!!.size > 0) {
            statisticsList.clear()
            statisticsList.addAll(statisticsBen.dataList)
            adapter?.adaperNotifyDataSetChanged()
        } else {
            statisticsList.clear()
            adapter?.adaperNotifyDataSetChanged()
        }

        // The sort highlight moves only on later loads and only when the tapped box's request is
        // still marked pending, so an errCode 1 failure leaves the previous highlight in place.
        if (!isFirstLoad) {
            if (currentCheckBox != null && currentCheckBox!!.tag as Boolean) {
                FilterCbHelper.changeStatus(currentCheckBox, preCheckBox)
                preCheckBox = currentCheckBox
            }
        }
        // The charts are requested once per instance and skipped when isNeedCharts is false; a
        // null cityId is passed as null.
        if (isFirstLoad && isNeedCharts) {
            mViewModel.requestTrendcharts(filtrateInfo.cityId?.toLong(), level, levelId, agentType)
            mViewModel.contractPriceReport(level, levelId)
        }
        isFirstLoad = false
    }

    /**
     * Stores the map for the detail and full-screen buttons; each chart needs at least two names,
     * the first for the previous year and the second for the current year, and a missing key skips
     * that chart.
     */
    fun requestTrendcharts(data: HashMap<String, ChartListModel>) {
        trend = data
        data["Money"]?.let { chartModel ->
            tv_last_year_money!!.text = chartModel.names[0]
            tv_this_year_money!!.text = chartModel.names[1]
            lv_sign_trend_money!!.setAttribute(chartModel)
            val builder = LinesHandleUtil.getBuilder(chartModel)
            builder.build(
                lv_sign_trend_money, true, chartModel.max,
                chartModel.min, chartModel.names
            )
        }
        data["Area"]?.let { chartModel ->
            tv_last_year_area!!.text = chartModel.names[0]
            tv_this_year_area!!.text = chartModel.names[1]
            lv_sign_trend_area!!.setAttribute(chartModel)
            val builder = LinesHandleUtil.getBuilder(chartModel)
            builder.build(
                lv_sign_trend_area, true, chartModel.max, chartModel.min,
                chartModel.names
            )
        }
    }

    /**
     * On the first load an error replaces the page with the error view on white and hides the
     * floating button; later errors keep the content and only show a toast.
     */
    override fun showError(errCode: Int, errorMsg: String) {
        //失败
        if (isFirstLoad) {
            emptyLayout.showError(errorMsg)
            emptyLayout.setBackgroundColor(thisFragment.resources.getColor(R.color.white))
            mFloatImageView?.visibility = View.GONE
        } else {
            emptyLayout.showView()
            toast(errorMsg)
        }
        if (errCode == 1) {
            if (currentCheckBox != null) {
                currentCheckBox!!.tag = false
            }
        }

    }

    /**
     * Handles the filter result for request code 2457: it replaces filtrateInfo, updates the
     * label, and reloads the statistics and, below level 4, the trend charts. The price chart is
     * not requested again here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //筛选回调
        if (requestCode == 2457 && resultCode == BaseActivity.RESULT_OK) {
            isFilter = true
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            if (level != 3 && level != 4 && myApplication.getMerchantBean().roleType != 5) {
                if (RxDataTool.isNullString(filtrateInfo.buildingProjectId)) {
                    tvHouses!!.text = "全部楼盘"
                } else {
                    tvHouses!!.text = filtrateInfo.buildingProjectName
                }
            } else {
                if (filtrateInfo.agentGroup == null || RxDataTool.isNullString(filtrateInfo?.agentGroup!!.value)) {
                    tvHouses!!.text = "全部代理商"
                } else {
                    tvHouses!!.text = filtrateInfo.agentGroup!!.value
                }
            }
            // When the returned filter has no agentGroup, the previous agentType is kept for the
            // reload.
            if (filtrateInfo.agentGroup != null) {
                agentType = filtrateInfo.agentGroup!!.code
            }
            requestData(level, levelId, agentType)
            if (level < 4) {
                mViewModel.requestTrendcharts(filtrateInfo.cityId?.toLong(), level, levelId, agentType)
            }
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        dispatchViewClick(view)
    }

    /**
     * The three header rows map to data types 1, 2 and 3 for refreshData. The trend buttons
     * require trend to contain the matching key, since the !! throws otherwise. The price
     * full-screen button passes every series and the current selection, so the full-screen chart
     * can show the same selection; it does nothing until loadPriceCharts has stored priceList.
     */
    private fun dispatchViewClick(v: View) {
        val id: Int = v.id
        if (id == R.id.linear_totalSet) {
            refreshData(v, 1)
        } else if (id == R.id.linear_totalArea) {
            refreshData(v, 2)
        } else if (id == R.id.ll_filed_type_money) {
            refreshData(v, 3)
        } else if (id == R.id.tv_check_detail_money) {
            if (trend != null) {
                DetailWindow.showChartDetail(activity as AppCompatActivity, trend!!["Money"]!!, filtrateInfo, 3)
            }
        } else if (id == R.id.tv_check_detail_area) {
            if (trend != null) {
                DetailWindow.showChartDetail(activity as AppCompatActivity, trend!!["Area"]!!, filtrateInfo, 3)
            }
        } else if (id == R.id.iv_full_money) {
            if (trend != null) {
                val bundle = Bundle()
                bundle.putBoolean("isNormal", false)
                bundle.putString("model", JSON.toJSONString(trend!!["Money"]))
                startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
            }
        } else if (id == R.id.iv_full_area) {
            if (trend != null) {
                val bundle = Bundle()
                bundle.putBoolean("isNormal", false)
                bundle.putString("model", JSON.toJSONString(trend!!["Area"]))
                startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
            }
        } else if (id == R.id.image_full_price) {
            if (priceList != null) {
                val bundle = Bundle()
                bundle.putInt("linesId", 6)
                bundle.putString("condition", "")
                bundle.putStringArrayList("mVals", mVals)
                bundle.putSerializable("datas", datas)
                bundle.putSerializable("positions", positions)
                bundle.putSerializable("checkMax", checkMax)
                bundle.putSerializable("checkMin", checkMin)
                bundle.putSerializable("allMax", allMax)
                bundle.putSerializable("allMin", allMin)
                bundle.putSerializable("map", map)
                startHorizontalFragment(LinesTrendFullScreenFragment::class.java, bundle)
            }
        }
    }
}
