/*
 * Shows an unsigned report as a pie chart plus a list of level rows, and reloads it when filters,
 * the sort column or the time range change. reset reads the filter info and asks the view model
 * for the chart. When the chart arrives, loadSubscriptionUnsignedReport draws it, sets searchType
 * to LOAD_COMPLETE and requests the list, which loadReportData binds. searchType records which
 * kind of request is outstanding, so loadReportData and showError know whether to update the sort
 * checkboxes, the time buttons or the whole empty layout. handleClick sets that state before each
 * click-driven contractReport call.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.UnsignedPieChartWrap
import com.dalreria.app.friendscloudmanager.app.mvvm.model.UnSignedMainViewModel
import com.dalreria.app.friendscloudmanager.app.utils.FilterCbHelper
import com.dalreria.app.friendscloudmanager.app.utils.FilterUtils
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.app.friendscloudmanager.app.widget.NestRecyclerView
import com.dalreria.app.friendscloudmanager.app.widget.PreRadioButton
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import ry.chartlibrary.ChartCircleFullListView as CircleFullListView
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.RxFragmentUtil

/**
 * 未签约
 */
class UnSignedFragment : BaseUIFragment<UnSignedMainViewModel>() {
    /**
     * Ends a load. The parent SwipeRefreshLayout is looked up once and cached. If it is found, its
     * spinner stops and showContentLoading goes back to true, so the next reset shows the loading
     * view again. If it is not found, the flag keeps its current value.
     */
    private fun onComplete() {
        if (null == parentEmptyLayout) {
            parentEmptyLayout = FilterUtils.getParentRefresh(this, R.id.signed_emptylayout)
        }
        if (null != parentEmptyLayout) {
            parentEmptyLayout!!.isRefreshing = false
            showContentLoading = true
        }
    }

    /**
     * Set false only through reset(false). It decides whether reset shows the full loading view
     * and puts searchType back to LOAD_INIT.
     */
    private var showContentLoading = true //是否需要显示loading效果

    private var adapter: CommonRecyclerAdapter<StatisticsBen.DataList>? = null
    /**
     * Values for searchType. showError treats LOAD_INIT differently: there it shows an error page
     * instead of a toast.
     */
    final val LOAD_INIT = 0    //初始化登陆读取数据
    final val LOAD_TIME = 1    //时间类型 读取数据
    final val LOAD_TYPE = 2    //识别 按钮点击 读取数据
    final val LOAD_COMPLETE = 3   //加载完成

    /**
     * Checkbox in the sort header clicked last. A tag of true means a new sort that loadReportData
     * still has to apply, and showError clears that tag on failure.
     */
    private var currentCheckBox: CheckBox? = null
    /**
     * Checkbox whose sort state is on screen now. It starts as cb_money in onViewCreated.
     */
    private var preCheckBox: CheckBox? = null

    private var parentEmptyLayout: SwipeRefreshLayout? = null

    /**
     * curView is the time button of the pending or shown request. preView is the last one whose
     * list loaded, and showError copies it back into curView.
     */
    private var curView: PreRadioButton? = null
    private var preView: PreRadioButton? = null
    private var searchType = LOAD_INIT

    /**
     * Filled in initViews in the order all, above thirty, seven to thirty, seven days. whichBold
     * walks this list.
     */
    private var mPreRadioButtonList = ArrayList<PreRadioButton>()

    /**
     * Bolds only the button equal to curView and sets every other button back to the default
     * typeface.
     */
    private fun whichBold() {
        for (preTextView in mPreRadioButtonList) {
            if (preTextView == curView) {
                preTextView.typeface = Typeface.DEFAULT_BOLD
            } else {
                preTextView.typeface = Typeface.DEFAULT
            }
        }
    }

    override fun initViews() {
        setOnClickListener(
                *intArrayOf(R.id.linear_totalSet, R.id.linear_totalArea, R.id.ll_filed_type_money,
                        R.id.rb_above_thity,
                        R.id.rb_seven_to_thirty,
                        R.id.rb_seven_day,
                        R.id.rb_all_day)
        )
        // Area managers get unit suffixes on the area and money headers.
        if (isAreaManager) {
            view!!.findViewById<TextView>(R.id.tv_area_subs).text = "(m²)"
            view!!.findViewById<TextView>(R.id.tv_money_subs).text = "(万元)"
        }
        mPreRadioButtonList.add(view!!.findViewById(R.id.rb_all_day))
        mPreRadioButtonList.add(view!!.findViewById(R.id.rb_above_thity))
        mPreRadioButtonList.add(view!!.findViewById(R.id.rb_seven_to_thirty))
        mPreRadioButtonList.add(view!!.findViewById(R.id.rb_seven_day))
    }

    override fun dataObserver() {
        // Chart and list come through separate LiveData. After a reset the list is only requested
        // once the chart has loaded, but sort and time clicks request the list directly.
        mViewModel?.dataListLiveData?.observe(this) { result: List<StatisticsBen.DataList> ->
            loadReportData(result)
        }
        mViewModel?.chartLiveData?.observe(this) { result: UnsignedPieChartWrap ->
            loadSubscriptionUnsignedReport(result)
        }
    }

    /**
     * adapter
     */
    fun getAdatper(dataList: List<StatisticsBen.DataList>): CommonRecyclerAdapter<StatisticsBen.DataList> {
        // A new adapter is built on every load instead of updating the old one's data.
        return object : CommonRecyclerAdapter<StatisticsBen.DataList>(thisContext, dataList,
                R.layout.item_region_range) {
            override fun convert(holder: ViewRecyclerHolder, item: StatisticsBen.DataList) {
                val tvRange = holder.getView(R.id.tv_range) as TextView
                val tvSetNumber = holder.getView(R.id.tv_set_number) as TextView
                val tvArea = holder.getView(R.id.tv_area) as TextView
                val tvTotalAssets = holder.getView(R.id.tv_total_assets) as TextView
                val lineRangeTop = holder.getView(R.id.line_range_top) as LinearLayout

                tvRange.text = item.levelName
                tvSetNumber.text = item.totalSet
                tvArea.text = item.totalArea
                tvTotalAssets.text = item.totalMoney
                // isHaveSub == 1 shows a right arrow, and the click handler below only acts on
                // these rows.
                if (item.isHaveSub == 1) {
                    tvRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.desc_right, 0)
                } else {
                    tvRange.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // The totals row uses region_color on all four columns with a bold label.
                if (item.levelName == "合计") {
                    tvRange.setTextColor(resources.getColor(R.color.region_color))
                    tvSetNumber.setTextColor(resources.getColor(R.color.region_color))
                    tvArea.setTextColor(resources.getColor(R.color.region_color))
                    tvTotalAssets.setTextColor(resources.getColor(R.color.region_color))
                    tvRange.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    // isStress == 1 marks the label red and uses the sp_region_range_se
                    // background. Other rows get white text and sp_region_range.
                    if (1 == item.isStress) {
                        tvRange.setTextColor(Color.parseColor("#de1a1a"))
                        lineRangeTop.setBackgroundResource(R.drawable.sp_region_range_se)
                    } else {
                        tvRange.setTextColor(Color.parseColor("#ffffff"))
                        lineRangeTop.setBackgroundResource(R.drawable.sp_region_range)
                    }
                    tvSetNumber.setTextColor(resources.getColor(R.color.set_number))
                    tvArea.setTextColor(resources.getColor(R.color.area_color))
                    tvTotalAssets.setTextColor(thisContext.resources.getColor(R.color.totalMoney))

                    tvRange.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                // Passes levelId, levelName and a name prefix. cityId is added as companyId only
                // when it is non-null.
                holder.convertView.setOnClickListener {
                    if (item.isHaveSub == 1) {
                        val bundle = Bundle()
                        bundle.putString("levelId", item.levelId)
                        bundle.putString("levelName", item.levelName)
                        bundle.putString("name", "认购未签约-")
                        if (null != filtrateInfo.cityId) {
                            bundle.putString("companyId", filtrateInfo.cityId)
                        }
                        // roleType 5 opens UnSignedDetailThirdFragment, and every other role opens
                        // UnSignedDetailFragment.
                        if (MyAppInit.getInstance().merchantBean.roleType == 5) {
                            RxFragmentUtil.startFragment(thisActivity, UnSignedDetailThirdFragment::class.java, bundle)
                        } else {
                            RxFragmentUtil.startFragment(thisActivity, UnSignedDetailFragment::class.java, bundle)
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载 报表信息
     */
    fun loadReportData(data: List<StatisticsBen.DataList>) {
        //加载数据列表 adapter
        if (searchType == LOAD_COMPLETE) {
            //重置重新 load_detail
            view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showView()
            // First list after the chart. The empty layout switches to content before the adapter
            // is attached.
            adapter = getAdatper(data)
            view!!.findViewById<NestRecyclerView>(R.id.rv).adapter = adapter
        } else if (searchType == LOAD_TIME) {
            //重置加载数据 只需要更改UI
            whichBold()
            // After a time change succeeds, the new button is toggled and recorded as preView, so
            // a later failure rolls back to it.
            curView?.myToggle()
            preView = curView
            adapter = getAdatper(data)
            view!!.findViewById<NestRecyclerView>(R.id.rv).adapter = adapter
        } else if (searchType == LOAD_TYPE) {
            //更改 描述切换 flag  金额和面积
            if (currentCheckBox?.getTag() as Boolean) {
                //tag 为 true 表明为新的切换 status
                FilterCbHelper.changeStatus(currentCheckBox, preCheckBox)
                // This block runs only when handleClick set the tag to true and showError has not
                // cleared it. FilterCbHelper then swaps the checked states, and this box becomes
                // the shown one.
                preCheckBox = currentCheckBox
            }
            adapter = getAdatper(data)
            view!!.findViewById<NestRecyclerView>(R.id.rv).adapter = adapter
        }
        // In LOAD_INIT no branch above builds an adapter, so this only refreshes the existing
        // adapter, if there is one.
        adapter?.adaperNotifyDataSetChanged()
        onComplete()
    }

    /**
     * 加载 饼状图
     */
    fun loadSubscriptionUnsignedReport(data: UnsignedPieChartWrap) {
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showView()
        // Set before the list request, so the list result rebuilds the adapter. A state-2 list
        // error then shows a toast instead of the error page.
        searchType = LOAD_COMPLETE
        view!!.findViewById<CircleFullListView>(R.id.pie_chart).setTotalMoney(data.allOverdueMoney)
        // The cast relies on the wrap's list holding chart-library beans.
        view!!.findViewById<CircleFullListView>(R.id.pie_chart).setDataList(data.dataList as List<ry.chartlibrary.bean.UnsignedPieChartBean>)
        // Chained list request. Click-driven requests pass true here instead.
        mViewModel?.contractReport(filtrateInfo, false)
    }

    @SingleClick
    override fun onClick(view: View) {
        handleClick(this, view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Turns off nested scrolling so the list moves with its scrolling parent.
        this.view!!.findViewById<NestRecyclerView>(R.id.rv).isNestedScrollingEnabled = false
        // The money column starts as the shown sort.
        preCheckBox = this.view!!.findViewById<View>(R.id.cb_money) as CheckBox?
        this.view!!.findViewById<View>(R.id.cb_money).isSelected = true
        // Retry shows the loading view and asks for the chart again with the cached filter ids,
        // without reading the filters again.
        this.view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).setErrorClickListener {v ->
            this.view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
            mViewModel?.subscriptionUnsignedReport(null,filtrateInfo.cityId,filtrateInfo.buildingProjectId)
        }
        // Starts on "all" before the first reset. preView stays null until a time load succeeds.
        curView = this.view!!.findViewById<PreRadioButton>(R.id.rb_all_day)
        reset()
    }

    /**
     * Lets a caller skip the full loading view for one load. onComplete sets the flag back to
     * true.
     */
    override fun reset(showContentLoading: Boolean) {
        this.showContentLoading = showContentLoading
        reset()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_not_sign
    }

    companion object {
        fun newInstance() = UnSignedFragment()
    }

    /**
     * State 1 always shows a toast, moves curView back and cancels the pending sort. State 2 shows
     * the error page only on the first load. For example, a "7 days" click after the chart has
     * loaded that fails shows a toast and puts curView back to preView. Every other state shows
     * the error page.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1 -> {
                toast(msg)
                curView = preView
                currentCheckBox?.setTag(false)
            }
            2 -> if (searchType == LOAD_INIT) {
                view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showError(msg)
            } else {
                toast(msg)
                curView = preView
            }
            else -> {
                view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showError(msg)
            }
        }
        onComplete()
    }

    /**
     * Filter info is read again from the parent on every reset. If it is null, no request is sent.
     */
    override fun reset() {
        if (showContentLoading) {
            view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
            searchType = LOAD_INIT
        }
        filtrateInfo = FilterUtils.getFiltrateInfo(this)
        if (filtrateInfo != null) {
            mViewModel?.subscriptionUnsignedReport(null,filtrateInfo.cityId,filtrateInfo.buildingProjectId)
        }
    }

    /**
     * Takes the fragment as a parameter but uses mViewModel directly.
     */
    private fun handleClick(fragment: UnSignedFragment, view: View) {
        when (view.id) {
            // Each sort header's first child must be a CheckBox. Setting its tag to true marks the
            // sort as pending for loadReportData.
            R.id.linear_totalSet, R.id.linear_totalArea, R.id.ll_filed_type_money -> {
                val vg = view as ViewGroup
                val checkBox = vg.getChildAt(0) as CheckBox
                fragment.currentCheckBox = checkBox
                fragment.currentCheckBox?.setTag(true)
                fragment.searchType = fragment.LOAD_TYPE
                //改变 选中UI
                if (fragment.currentCheckBox !!.isSelected) {
                    // If this column is already selected, it sends DESC when checked and ASC
                    // otherwise. A newly picked column always starts with DESC. The header's tag
                    // is passed as the sort key.
                    if (mViewModel != null) {
                        mViewModel?.contractReport(view.getTag(), if (fragment.currentCheckBox !!.isChecked) "DESC" else "ASC", true)
                    }
                } else {
                    if (mViewModel != null) {
                        mViewModel?.contractReport(view.getTag(), "DESC", true)
                    }
                }
            }
            R.id.rb_above_thity, R.id.rb_seven_to_thirty, R.id.rb_seven_day, R.id.rb_all_day -> {
            // Clicking the range that is already current sends no request.
            if (fragment.curView == view) {
                return
            }
            fragment.searchType = fragment.LOAD_TIME
            fragment.curView = view as PreRadioButton
            if (mViewModel != null) {
                // Each radio button's tag must be a String, because it is passed straight to
                // contractReport.
                mViewModel?.contractReport(view.getTag() as String
                        , true)
            }
        }
        }

    }
}
