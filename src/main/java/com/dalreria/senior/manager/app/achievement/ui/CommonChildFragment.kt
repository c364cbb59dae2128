/*
 * Shows one level of a sales statistics screen: a sortable list of rows, a money trend chart and,
 * for level 2 when type is 0, an average-price chart with a pick of up to four row types. initView
 * builds the views and calls fetchReport, which stores the filter taken from the parent fragment
 * and asks the view model for the statistics. When the statistics arrive, dataObserver fills the
 * list and then requests each chart that is present and not loaded yet. Results come back through
 * LiveData to loadTrendcharts and loadPriceCharts. reset and pull-to-refresh clear the cached
 * chart data so that both charts are fetched again.
 */
package com.dalreria.senior.manager.app.achievement.ui

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.bean.SubData
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.utils.FilterUtils
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout
import com.dalreria.manage.libcommon.widget.NestRecyclerView
import com.dalreria.senior.manager.app.achievement.R
import com.dalreria.senior.manager.app.achievement.adapter.HouseTypeAdapter
import com.dalreria.senior.manager.app.achievement.adapter.ItemAdapter
import com.dalreria.senior.manager.app.achievement.mvvm.entity.ChartListModel
import com.dalreria.senior.manager.app.achievement.mvvm.entity.SignChartList
import com.dalreria.senior.manager.app.achievement.mvvm.entity.StatisticsBen
import com.dalreria.senior.manager.app.achievement.mvvm.model.CommonChildViewModel
import com.dalreria.senior.manager.app.achievement.utils.BigDecimalUtil
import com.dalreria.senior.manager.app.achievement.utils.DetailWindow
import com.dalreria.senior.manager.app.achievement.utils.FilterCbHelper
import com.dalreria.senior.manager.app.achievement.utils.LinesHandleUtil
import com.dalreria.senior.manager.app.achievement.widget.LeftTagTextView
import com.dalreria.senior.manager.app.achievement.widget.SuitCurvesLinesFullScreenView
import com.dalreria.senior.manager.lib.base.ui.BaseMFragment
import com.dalreria.senior.manager.lib.widget.FloatDragView
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import java.math.BigDecimal
import ry.chartlibrary.bean.NewCommonLinesBean
import ry.chartlibrary.utlis.ForPxTp

/**
 * getStateEventKey reads the type argument and copies level and levelId from the SubData of the
 * parent or grandparent; the other methods use these three fields to pick views and request codes.
 */
class CommonChildFragment : BaseUINewFragment<CommonChildViewModel>() {
    /**
     * Starts at 1 and is overwritten by getStateEventKey when a SubData is present; 2 adds the
     * average-price chart, 3 adds the floating button, and 4 reads the filter and time view from
     * the direct parent.
     */
    var level = 1//当前层级
    var levelId: String? = null//当前层级id

    var type = 0//当前类型：0、1为签约，其他为认购
    /**
     * The same list instance is given to ItemAdapter, so it is cleared and refilled in place and
     * then followed by a notify call.
     */
    val statisticsList = ArrayList<StatisticsBen.DataList>() //统计的数据
    /**
     * Set to 1, 2 or 3 by onClick; the default of 3 matches the money tab, which initView marks as
     * selected.
     */
    var sortFieldType = 3 //排序方式
    var sortType = "DESC"//排序升序降序
    var adapter: CommonRecyclerAdapter<StatisticsBen.DataList>? = null//列表适配器
    /**
     * Holds the tapped sort tab. Its tag is set to true so that the statistics observer can swap
     * the tab styling from preCheckBox once the new data has arrived.
     */
    var currentCheckBox: CheckBox? = null //金额、面积、套数tab
    var preCheckBox: CheckBox?=null
    var trend: HashMap<String, ChartListModel>? = null //趋势图数据

    /**
     * Null means the average-price data has not been loaded; the statistics observer fetches it
     * only while this is null.
     */
    var priceList: List<SignChartList>? = null //均价数据
    // 房型表格
    var mVals =  ArrayList<String>() //房型集合
    var valAdapter: HouseTypeAdapter? = null//房型选择adapter
    /**
     * Number of rows currently chosen in the average-price chart, kept between 1 and 4 by the
     * click handler.
     */
    var limit = 4//选择房型的数量

    /**
     * Row index to row name for the chosen rows; its keys rebuild positions, checkMax and checkMin
     * after each change.
     */
    val map = HashMap<Int, String>() //筛选出来的房型，集合的长度就是需要展示的项数
    val datas = ArrayList<MutableList<SignChartList.ListInfoBean>>()
    lateinit var allColors : IntArray
    // 名称集合
    val nameVals = ArrayList<String>()

    /**
     * Row indices to draw; setTrendData sorts a copy so that lines are added in row order.
     */
    val positions = HashSet<Int>()// 坐标
    val allMax = ArrayList<BigDecimal>()// 全部最大值
    val allMin = ArrayList<BigDecimal>()// 全部最小值

    /**
     * Only the chosen rows' extremes go here, so the chart's Y range fits the visible lines.
     */
    val checkMax = ArrayList<BigDecimal>()// 选择的最大值
    val checkMin = ArrayList<BigDecimal>()// 选择的最小值

    /**
     * Set only while one click in the row picker changes the selection, and cleared at the end of
     * that handler.
     */
    var isChange = false //是否需要填充数据
    var moneyLine:View?=null
    var isHaveMoneyLine = false
    var isHaveAveragePriceLine = false// 是否有均价折线

    // 金额的折线图
    var lv_sign_trend_money: SuitCurvesLinesFullScreenView? = null
    var dragView: ImageView? = null

    companion object {

        /**
         * The type given here is read back from the arguments in getStateEventKey.
         */
        fun newInstance(type: Int): CommonChildFragment {
            val fragment = CommonChildFragment()
            val args = Bundle()
            args.putInt("type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.achievement_common_child
    }

    override fun initView() {
        super.initView()
        // Logs the current level for debugging.
        Log.i("fragments", "CommonChildFragment***************************************" + level)
        (getView()?.findViewById(R.id.emptyLayout) as ManagerEmptyLayout).isSetChildHeight = true
        setOnClickListener(R.id.linear_totalSet,R.id.linear_totalArea,R.id.ll_filed_type_money)
        allColors = resources.getIntArray(R.array.lineColor)
        // Deeper levels show unit suffixes in the column headers.
        if(level!=1){
            (getView()?.findViewById<TextView>(R.id.tv_area_subs))?.text =("(m²)")
            (getView()?.findViewById<TextView>(R.id.tv_money_subs))?.text =("(万元)")
        }
        adapter = ItemAdapter(statisticsList)
        (getView()?.findViewById(R.id.contentRecyclerView) as NestRecyclerView).isNestedScrollingEnabled = false
        (getView()?.findViewById(R.id.contentRecyclerView) as NestRecyclerView).adapter = adapter
        // Only rows whose isHaveSub is 1 react to a tap; the request code depends on whether type
        // is below 2.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val statisticsBen = statisticsList[position]
            if (statisticsBen.isHaveSub == 1)
                onItemClick(statisticsBen,if (type<2) "qy-0123" else "qy-0138")
        }
        // The money chart layout is inflated without a parent, and the when block below adds it
        // only for types 0 and 2.
        moneyLine = LayoutInflater.from(thisContext).inflate(R.layout.achievement_money_trend_lines, null)
        lv_sign_trend_money = moneyLine?.findViewById(R.id.lv_sign_trend_money)
        moneyLine?.findViewById<TextView>(R.id.detailed_chart)?.let {
            it.setOnClickListener {
                // Type 0 passes one code; types 1 and 2 both pass the other.
                if(type == 0){
                    trend("qy-0122")
                }else{
                    trend("qy-0137")
                }
            }
        }
        // 全屏折线图

        moneyLine?.findViewById<ImageView>(R.id.iv_full_money)?.let {
            it.setOnClickListener {
                // Does nothing until trend data has arrived; the "Money" model is serialized to
                // JSON for the full-screen fragment.
                trend?.let {
                    val bundle = Bundle()
                    bundle.putBoolean("isNormal", false)
                    bundle.putString("model", JSON.toJSONString(trend!!["Money"]))
                    startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
                }
            }
        }
        val view1 = LayoutInflater.from(thisContext).inflate(R.layout.achievement_average_price_trend_line, null)
        val byId1 = view1.findViewById<ImageView>(R.id.image_full_price)
        byId1?.setOnClickListener {
            // Passes the whole row-selection state, so the full-screen chart opens with the same
            // rows chosen; nothing happens before the price data has loaded.
            priceList?.let {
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
        // 合同均价
        // 折线表格房型，每行四个
        val recycleview1 = view1.findViewById<RecyclerView>(R.id.recycleview)
        valAdapter = HouseTypeAdapter(R.layout.achievement_item_house_type_n,mVals)
        // Four columns, so the row picker shows four row types per line.
        recycleview1.layoutManager = GridLayoutManager(activity, 4)
        recycleview1.adapter = valAdapter
        // Type 1 and any type other than 0 or 2 get neither chart, so isHaveMoneyLine stays false
        // and no trend request is made.
        when(type){
            0 ->{
                // 签约金额走势图
                val mLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                mLayoutParams.bottomMargin = ForPxTp.dip2px(thisContext, 16f)
                moneyLine?.layoutParams = mLayoutParams
                (getView()?.findViewById(R.id.details) as LinearLayout).addView(moneyLine, 0)
                (getView()?.findViewById<TextView>(R.id.tv_trend))?.setText("签约金额走势图")
                isHaveMoneyLine = true
                if(level == 2){
                    // 均价走势图
                    val mLayoutParams2 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    mLayoutParams2.bottomMargin = ForPxTp.dip2px(thisContext, 16f)
                    view1.layoutParams = mLayoutParams2
                    (getView()?.findViewById(R.id.details) as LinearLayout).addView(view1, 1)
                    isHaveAveragePriceLine = true
                }
            }
            2->{
                // 认购金额走势图
                val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.bottomMargin = ForPxTp.dip2px(thisContext, 16f)
                moneyLine?.layoutParams = lp
                (getView()?.findViewById(R.id.details) as LinearLayout).addView(moneyLine, 0)
                (getView()?.findViewById<TextView>(R.id.tv_trend))?.setText("认购金额走势图")
                isHaveMoneyLine = true
            }
        }
        val convertView = LayoutInflater.from(thisContext).inflate(R.layout.layout_home_bottom_line, null)
        adapter?.setFooterView(convertView,0,1)// 绑定尾布局
        (getView()?.findViewById<CheckBox>(R.id.cb_money))?.setSelected(true)// 钱默认是被选中状态
        // The money tab is the initial previous tab, which pairs with the default sortFieldType of
        // 3.
        preCheckBox = (getView()?.findViewById<CheckBox>(R.id.cb_money))
        (getView()?.findViewById(R.id.emptyLayout) as ManagerEmptyLayout).setErrorClickListener { reset() }
        (getView()?.findViewById(R.id.emptyLayout) as ManagerEmptyLayout).setMode(2)
        (getView()?.findViewById(R.id.emptyLayout) as ManagerEmptyLayout).setOnRefreshListener(object : MaterialRefreshListener {
            // Clears both chart caches before the request, so the statistics observer fetches the
            // charts again; false is passed as the progress flag.
            override fun onRefresh() {
                updateFiltrateInfo()
                trend = null
                priceList = null
                mViewModel.requestStatistics(getFiltrateInfo(), level, levelId, sortFieldType, sortType, type, getSubData()?.parentType, false)
            }

            override fun onRefreshLoadMore() {

            }
        })
        // The first load shows the empty layout's loading state instead of passing true.
        fetchReport(false)
    }

    fun fetchReport(isShowPross: Boolean) {
        // When false, the empty layout shows its loading state; the flag is also passed to the
        // view model.
        if (!isShowPross) {
            (getView()?.findViewById(R.id.emptyLayout) as ManagerEmptyLayout).showLoading()
        }
        // Must come before the request, because getFiltrateInfo returns the value stored here.
        updateFiltrateInfo()
        mViewModel.requestStatistics(getFiltrateInfo(), level, levelId, sortFieldType, sortType, type, getSubData()?.parentType, isShowPross)
    }


    fun updateFiltrateInfo() {
        val tag = parentFragment as BaseMFragment<BaseViewModel<*>>?
        val util: FiltrateInfo
        // Level 4 uses the getFiltrateInfoOne variant; every other level uses getFiltrateInfo on
        // the same parent fragment.
        util = if (level == 4) {
            FilterUtils.getFiltrateInfoOne(tag)
        } else {
            FilterUtils.getFiltrateInfo(tag)
        }
        setFiltrateInfo(util)
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(StatisticsBen::class.java).observe(this, Observer {
            (getView()?.findViewById(R.id.emptyLayout) as ManagerEmptyLayout).showView()
            (getView()?.findViewById(R.id.emptyLayout) as ManagerEmptyLayout).onRefreshComplete()
            // At level 4 the time label belongs to the direct parent; at other levels it belongs
            // to the grandparent.
            if(level == 4){
                (this.parentFragment as BaseUINewFragment<*>).getTvTime()?.visibility = View.VISIBLE
                (this.parentFragment as BaseUINewFragment<*>).getTvTime()?.text = it.searchStr
            }else {
                (this.parentFragment?.parentFragment as BaseUINewFragment<*>).getTvTime()?.visibility = View.VISIBLE
                (this.parentFragment?.parentFragment as BaseUINewFragment<*>).getTvTime()?.text = it.searchStr
            }
            // The dragView null check adds the floating button only once, even though this
            // observer runs on every refresh.
            if (level == 3 && (type == 0 || type == 2)&&dragView == null) {
                dragView = FloatDragView.addFloatDragView(
                    thisActivity, getView()?.findViewById(R.id.contentFrameLayout),
                    R.mipmap.achievement_periods, true, ForPxTp.dp2px(thisContext, 60f)
                ,ForPxTp.getScreenHeight(thisContext)/3) {
                      periods(if(type<2) "qy-0131" else "qy-0146")
                }
            }
            statisticsList.clear()
            statisticsList.addAll(it.dataList)
            adapter?.adaperNotifyDataSetChanged()
            // Swaps the styling only after a sort tab was tapped, then remembers that tab as the
            // previous one.
            if(currentCheckBox!=null&&currentCheckBox?.tag as Boolean){
                FilterCbHelper.changeStatus(currentCheckBox,preCheckBox)
                preCheckBox = currentCheckBox
            }
            // The charts are requested after the statistics and only when the chart exists and has
            // no cached data, so a re-sort does not refetch them.
            if (isHaveMoneyLine&&trend == null) {
                mViewModel.requestTrendcharts(getFiltrateInfo(), level, levelId, type)//请求趋势图
            }
            if (isHaveAveragePriceLine&&priceList == null) {
                mViewModel.contractPriceReport(level, levelId)//请求合同均价
            }
        })
        mViewModel.chartLiveData
            .observe(this, Observer { t -> loadTrendcharts(t) })//趋势图折线图
        registerListObserver(SignChartList::class.java)
            .observe(this, Observer { t ->
                //合同均价
                loadPriceCharts(t.data)
            })
    }


    /**
     * 加载合同均价
     */
    private fun loadPriceCharts(data: List<SignChartList>) {
        // Cached so that the full-screen button works and the statistics observer skips a new
        // request.
        priceList = data
        val priceCurves = getView()?.findViewById<SuitCurvesLinesFullScreenView>(R.id.priceCurves)
        priceCurves?.run {
            isShowRecTime = true
            isShowTtext = false
            isShowName = false
            selectTextColor = getAColor(R.color.two_color_323232)
            isRecTextBold = true
            isCircleNormal = false
            selectLineColor = getAColor(R.color.text_whole_black)
            roundRectColor = Color.parseColor("#24242e") //背景
            // true clears every list, including the row names and data, before they are filled
            // again from this response.
            reSetAllData(true) // 重置全部的值
            for (i in 0..data.size - 1) {
                // 更新选择得房型名称、值
                mVals.add(data[i].name)
                datas.add(data[i].listInfo)
                // 把所有房型的最大值以及最小值加入集合
                allMax.add(data[i].maxValue)
                allMin.add(data[i].minValue)
                // With six rows, for example, rows 0 to 3 fill map, positions and the adapter
                // checks, and rows 4 and 5 stay unchosen.
                if (i < 4) {// 默认只显示前四个房型，添加默认显示的最大值及最小值
                    map[i] = data[i].name
                    checkMax.add(data[i].maxValue)
                    checkMin.add(data[i].minValue)
                    positions.add(i)
                    valAdapter?.checks?.add(i)
                }
            }
            // limit must match the number of entries in map for the checks in the click handler;
            // with fewer than 4 rows it starts at that smaller count.
            limit = map.size // 初始化默认选择4个房源
            // 初始化折线图
            setTrendData(true)
            valAdapter?.adaperNotifyDataSetChanged()// 默认启动选择前四个房型
            // Example with limit 4: tapping an unchosen row changes nothing and shows the toast.
            // Tapping chosen row 2 removes key 2 and sets limit to 3.
            valAdapter?.setOnItemChildClickListener { adapter, view, position ->
                val cb = view as CheckBox// 房型多选框
                if (!cb.isSelected) {// 未选中状态
                    // A row is added only while fewer than four are chosen.
                    if (1 <= limit && limit <= 3) {
                        isChange = true
                        cb.isSelected = true// 多选框打勾

                        map[position] = mVals[position]// 集合选中
                        limit++ // 房型选择范围
                    }
                } else {
                    // The last chosen row cannot be removed, so at least one line is always drawn.
                    if (limit > 1) {
                        isChange = true
                        cb.isSelected = false// 取消多选框打勾
                        val iterator = map.entries.iterator()
                        while (iterator.hasNext()) {
                            val key = iterator.next().key
                            if (key == position) {
                                iterator.remove()
                            }
                        }
                        limit--
                    }
                }
                // No toast is shown when the tap was refused because only one row is left chosen.
                if (!isChange && limit != 1) {
                    toast("最多可选4个")
                }
                if (isChange) {
                    // false keeps the loaded rows and clears only positions and the chosen
                    // extremes, which the loop then rebuilds from map.
                    reSetAllData(false)

                    // 选择的最大值 方便计算Y坐标轴分属
                    for (integer in map.keys) {
                        checkMax.add(allMax[integer])
                        checkMin.add(allMin[integer])
                        positions.add(integer)
                    }
                    // 重新刷折线图
                    setTrendData(false)
                }
                isChange = false
            }
        }
    }

    /**
     * 重置全部值
     */
    private fun reSetAllData(isAll: Boolean) {
        // true also drops the loaded rows and the selection map; false clears only what is rebuilt
        // from the selection.
        if (isAll) {
            map.clear()
            mVals.clear()
            datas.clear()
            allMax.clear()
            allMin.clear()//重置全部
        }
        positions.clear()
        checkMax.clear()
        checkMin.clear() //重置部分
    }

    private fun setRadioGroup(view: View, i: Int) {
        sortFieldType = i
        // The tapped layout's first child must be the tab's CheckBox.
        val checkBox = (view as ViewGroup).getChildAt(0) as CheckBox
        currentCheckBox = checkBox
        currentCheckBox?.setTag(true)
        // A tab that is selected sorts DESC when it is checked and ASC when it is not; a tab that
        // is not selected yet always starts with DESC.
        sortType = if (checkBox.isSelected) {//升序/降序
            if (checkBox.isChecked) {
                "DESC"
            } else {
                "ASC"
            }
        } else {
            "DESC"
        }
        // Passes true, so the empty layout does not show its loading state during a re-sort.
        fetchReport(true)
    }


    /**
     * 合同均价折线图
     */
    private fun setTrendData(invalidate: Boolean) {
        val lineBuilder = SuitCurvesLinesFullScreenView.LineBuilder()
        nameVals.clear()
        // This local list shadows the field; the HashSet has no order, so a copy is sorted, for
        // example {3,0,2} becomes [0,2,3].
        val positions = ArrayList<Int>()
        for (integer in this.positions) {
            positions.add(integer)
        }
        positions.sort()
        for (i in 0..positions.size - 1) {
            // 为每个类型选择颜色
            val pointBeen = ArrayList<NewCommonLinesBean>()
            for (data in datas[positions[i]]) {
                val newCommonListBean = NewCommonLinesBean(data.text, data.textStr, data.value, data.valueStr)
                pointBeen.add(newCommonListBean)
            }
            // The color is indexed by row position, not by draw order, so a row keeps its color
            // whatever else is chosen.
            lineBuilder.add(pointBeen, *intArrayOf(allColors[positions[i]]))
            nameVals.add(mVals[positions[i]])
        }
        // Only the chosen rows' extremes are used, so the Y axis is scaled to the visible lines.
        val maxBigDecimal = BigDecimalUtil.getMaxBigDecimal(checkMax)
        val minBigDecimal = BigDecimalUtil.getMinBigDecimal(checkMin)
        lineBuilder.build(getView()?.findViewById(R.id.priceCurves), invalidate, maxBigDecimal, minBigDecimal, nameVals)
    }

    override fun getStateEventKey(): String? {
        //赋值 当前层级的数据type 0  1 形式
        type = getInt("type")
        // Inside PeriodsFragment the SubData comes from the direct parent; otherwise it comes from
        // the grandparent.
        if (parentFragment is PeriodsFragment) {
            setSubData(((parentFragment as BaseUINewFragment<*>).getSubData()))
        } else {
            setSubData(((parentFragment?.parentFragment  as BaseUINewFragment<*>).getSubData()))
        }
        val subData = getSubData()
        if (null != subData) {
            this.level = subData.level
            this.levelId = subData.levelId
        }
        // Type and level are joined as text; for example type 2 at level 3 gives "23".
        return "" + type + level
    }

    fun loadTrendcharts(data: HashMap<String, ChartListModel>) {
        trend = data
        // Entries 0 and 1 of names and colors are read as last year and this year, so the "Money"
        // model must hold at least two lines; one with no lines is not drawn.
        val model = data["Money"]//加载金额折线图
        // The block runs only when a "Money" model exists and has data; each legend takes the
        // first color of its line's color array.
        model?.takeIf { it.datas.isNotEmpty() }?.run {
            (getView()?.findViewById(R.id.tv_last_year_money) as LeftTagTextView).text = this.names[0]
            (getView()?.findViewById(R.id.tv_last_year_money) as LeftTagTextView).setTagColor(this.colors[0][0])
            (getView()?.findViewById(R.id.tv_this_year_money) as LeftTagTextView).text = this.names[1]
            (getView()?.findViewById(R.id.tv_this_year_money) as LeftTagTextView).setTagColor(this.colors[1][0])
            // Set on the model before setAttribute so that the view receives it with the rest of
            // the model's attributes.
            this.isShowRecTime = false
            lv_sign_trend_money?.setAttribute(this)
            val moneyLinesBuilder = LinesHandleUtil.getBuilder(this)
            moneyLinesBuilder.build(lv_sign_trend_money, true, this.max, this.min, this.names)
        }
    }

    @SingleClick
    override fun onClick(v: View) {
        when (v.id) {
            R.id.linear_totalSet -> {//套数
                setRadioGroup(v, 1)
            }
            R.id.linear_totalArea -> {//面积
                setRadioGroup(v, 2)
            }
            R.id.ll_filed_type_money -> {//金额
                setRadioGroup(v, 3)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The flag is cleared before reset, so one reset request triggers one reload when the
        // fragment becomes visible.
        if (isAdded() && getShouldReset() && !hidden) {
            setShouldReset(false)
            reset()
        }
    }

    @BehaviorClick
    fun onItemClick(item: StatisticsBen.DataList, code: String): String? {
        val bundle = Bundle()
        val flag = if (type == 0 || type == 1) "签约" else "认购"
        // The next screen gets the child level (level + 1), the tapped row's id and name, and a
        // title made of the prefix and the row name.
        bundle.putSerializable("subData", SubData(level + 1, item.levelName, item.levelId, type, flag + "-" + item.levelName))
        bundle.putSerializable("filtrateKey", getFiltrateInfo())
        // At levels 3 and 4 no screen is opened, but the behavior string is still returned.
        if (level == 1 || level == 2) {//根据层级点击进入项目列表页
            startActivityToFragment(ProjectListFragment::class.java, bundle)
        }
        return BehaviorBuilder.Build().setParam("level", level).toString()
    }

    fun periods(code: String) {
        val bundle = Bundle()
        val subData = getSubData()
        val flag = if (type == 0 || type == 1) "签约" else "认购"
        // Uses this fragment's own SubData name and id, not a list row, so the periods screen
        // covers the whole current level.
        bundle.putSerializable("subData", SubData(level + 1, subData?.levelName, subData?.levelId, type, flag + "-" + subData?.levelName))
        bundle.putSerializable("filtrateKey", getFiltrateInfo())
        startActivityToFragment(PeriodsFragment::class.java, bundle)
    }

    override fun reset(refresh: Boolean) {
        // The refresh argument is ignored; both overloads do the same reload.
        reset()
    }

    override fun reset() {
        super.reset()
        // The chart caches are cleared too, so the next statistics response requests both charts
        // again.
        fetchReport(false)
        trend = null
        priceList = null
    }

    override fun showError(state: Int, msg: String) {
        // Only state 1 shows the error view; other states are ignored here.
        if (state == 1) {
            (getView()?.findViewById(R.id.emptyLayout) as ManagerEmptyLayout).showError(msg)
        }
    }

    @BehaviorClick
    fun trend(code: String): String {
        toast("点击了查看明细")
        // Opens the detail window only after trend data has arrived; the "Money" entry must be
        // present.
        trend?.let {
            DetailWindow.showChartDetail(activity as AppCompatActivity,  trend!!["Money"]!!, getFiltrateInfo(), 3)
        }
        return BehaviorBuilder.Build().setParam("level", level).toString()
    }
}
