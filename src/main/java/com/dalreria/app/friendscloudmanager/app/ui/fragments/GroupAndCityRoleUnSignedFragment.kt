/*
 * Displays a report made of a pie chart and a ranked list of rows, and lets the user re-sort the
 * list by column or narrow it by time range. reset asks the view model for the chart. When the
 * chart arrives, loadSubscriptionUnsignedReport sets searchType to LOAD_COMPLETE and requests the
 * list, which then arrives in loadReportData. Clicks on column headers or time buttons also set
 * searchType before requesting the list, so loadReportData knows which control to commit once data
 * returns. showError rolls those pending choices back, and both paths end in onComplete, which
 * stops the pull-to-refresh spinner.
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

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.UnsignedPieChartWrap
import com.dalreria.app.friendscloudmanager.app.mvvm.model.GroupAndCityRoleUnSignedMainViewModel
import com.dalreria.app.friendscloudmanager.app.utils.FilterCbHelper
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

class GroupAndCityRoleUnSignedFragment : BaseUIFragment<GroupAndCityRoleUnSignedMainViewModel>() {
    /**
     * Holds the four time-range buttons, filled in initViews; whichBold walks this list so only
     * curView is bold.
     */
    private val mPreRadioButtonList = arrayListOf<PreRadioButton>()
    private var adapter: CommonRecyclerAdapter<StatisticsBen.DataList>? = null
    var LOAD_INIT = 0
        private set
    /**
     * Names the action that triggered the pending list response. It starts at LOAD_INIT (0), which
     * no branch in loadReportData handles, so no adapter is built for it.
     */
    private var searchType = LOAD_INIT

    /**
     * Holds the time button from the latest click. preView keeps the last one committed by a
     * successful load, and showError copies preView back here on failure.
     */
    private var curView: PreRadioButton? = null
    /**
     * Holds the sort checkbox from the latest header click, while preCheckBox holds the last
     * committed one. The Boolean tag on currentCheckBox says whether a returned list should commit
     * that sort.
     */
    private var currentCheckBox: CheckBox? = null
    private var preCheckBox: CheckBox? = null
    val LOAD_TIME = 1
    val LOAD_TYPE = 2
    val LOAD_COMPLETE = 3
    private var preView: PreRadioButton? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_not_sign_group_and_city_role
    }

    /**
     * When true, reset shows the loading page and returns searchType to LOAD_INIT. onComplete sets
     * it back to true, so reset(false) affects only one refresh.
     */
    private var showContentLoading = true

    /**
     * Climbs the view's ancestors once to find the nearest SwipeRefreshLayout and caches it. If
     * none is found, the field stays null and the search runs again on the next call.
     */
    private fun onComplete() {
        if (parentEmptyLayout == null) {
            var p = view?.parent
            while (p != null && p !is SwipeRefreshLayout) p = p.parent
            parentEmptyLayout = p as? SwipeRefreshLayout
        }
        parentEmptyLayout?.isRefreshing = false
        showContentLoading = true
    }

    private var parentEmptyLayout: SwipeRefreshLayout? = null
    /**
     * Area managers get unit suffixes on the area and money column headers.
     */
    override fun initViews() {
        setOnClickListener(
            R.id.linear_totalSet,
            R.id.linear_totalArea,
            R.id.ll_filed_type_money,
            R.id.rb_above_thity,
            R.id.rb_seven_to_thirty,
            R.id.rb_seven_day,
            R.id.rb_all_day
        )
        if (isAreaManager) {
            requireView().findViewById<TextView>(R.id.tv_area_subs).text = "(m²)"
            requireView().findViewById<TextView>(R.id.tv_money_subs).text = "(万元)"
        }
        mPreRadioButtonList.add(requireView().findViewById(R.id.rb_all_day))
        mPreRadioButtonList.add(requireView().findViewById(R.id.rb_above_thity))
        mPreRadioButtonList.add(requireView().findViewById(R.id.rb_seven_to_thirty))
        mPreRadioButtonList.add(requireView().findViewById(R.id.rb_seven_day))
    }

    /**
     * Both observers are tied to this fragment. A chart result chains into a list request, so
     * chartLiveData normally fires before dataListLiveData.
     */
    override fun dataObserver() {
        viewModel.dataListLiveData.observe(this, Observer {
            loadReportData(it)
        })
        viewModel.chartLiveData.observe(this, Observer {
            loadSubscriptionUnsignedReport(it)
        })
    }

    /**
     * Each call builds a new adapter over dataList, and loadReportData installs it on the
     * RecyclerView each time.
     */
    fun getAdatper(dataList: List<StatisticsBen.DataList>): CommonRecyclerAdapter<StatisticsBen.DataList> {
        return object :
            CommonRecyclerAdapter<StatisticsBen.DataList>(thisContext, dataList, R.layout.item_region_range) {
            override fun convert(holder: ViewRecyclerHolder, item: StatisticsBen.DataList) {
                val secondTv = holder.getView<TextView>(R.id.tv_range)
                val setTv = holder.getView<TextView>(R.id.tv_set_number)
                val areaTv = holder.getView<TextView>(R.id.tv_area)
                val moneyTv = holder.getView<TextView>(R.id.tv_total_assets)
                val lineLinear = holder.getView<LinearLayout>(R.id.line_range_top)
                secondTv.text = item.levelName
                setTv.text = item.totalSet
                areaTv.text = item.totalArea
                moneyTv.text = item.totalMoney
                // An isHaveSub value of 1 adds a right-arrow drawable; the same value gates the
                // click handler below. Any other value clears the drawable, because holders are
                // reused.
                if (item.isHaveSub == 1) {
                    secondTv.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.mipmap.desc_right,
                        0
                    )
                } else {
                    secondTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
                // The row whose levelName is exactly 合计 gets region_color and bold on every
                // column; all other rows reset to normal weight and per-column colours.
                if (item.levelName.equals("合计")) {
                    secondTv.setTextColor(resources.getColor(R.color.region_color))
                    setTv.setTextColor(resources.getColor(R.color.region_color))
                    areaTv.setTextColor(resources.getColor(R.color.region_color))
                    moneyTv.setTextColor(resources.getColor(R.color.region_color))
                    secondTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                } else {
                    // An isStress value of 1 marks the row with red level text and the alternate
                    // background; every branch sets both, because holders are reused.
                    if (1 == item.isStress) {
                        secondTv.setTextColor(Color.parseColor("#de1a1a"))
                        lineLinear.setBackgroundResource(R.drawable.sp_region_range_se)
                    } else {
                        secondTv.setTextColor(Color.parseColor("#ffffff"))
                        lineLinear.setBackgroundResource(R.drawable.sp_region_range)
                    }
                    setTv.setTextColor(resources.getColor(R.color.set_number))
                    areaTv.setTextColor(resources.getColor(R.color.area_color))
                    moneyTv.setTextColor(thisContext.resources.getColor(R.color.totalMoney))
                    secondTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                }
                // The bundle carries levelId, levelName and a fixed name prefix, plus companyId
                // when filtrateInfo.cityId is non-null. A merchant roleType of 5 selects the
                // third-level page.
                holder.convertView.setOnClickListener {
                    if (item.isHaveSub == 1) {
                        val bundle = Bundle()
                        bundle.putString("levelId", item.levelId)
                        bundle.putString("levelName", item.levelName)
                        bundle.putString("name", "认购未签约-")
                        filtrateInfo.cityId?.also {
                            bundle.putString("companyId", it)
                        }

                        // role type 5 opens the third-level detail page
                        if (MyAppInit.getInstance().merchantBean.roleType == 5) {
                            RxFragmentUtil.startFragment(
                                thisActivity,
                                UnSignedDetailThirdFragment::class.java, bundle
                            )
                        } else {
                            RxFragmentUtil.startFragment(
                                thisActivity,
                                UnSignedDetailFragment::class.java, bundle
                            )
                        }
                    }
                }

            }
        }
    }

    /**
     * For LOAD_TIME, it bolds and toggles curView, then commits it to preView. For LOAD_TYPE, it
     * swaps checkbox state only when the tag is true. For LOAD_INIT, the adapter is left as is,
     * and the notify is skipped while it is still null.
     */
    fun loadReportData(data: List<StatisticsBen.DataList>) {
        if (searchType == LOAD_COMPLETE) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showView()
            adapter = getAdatper(data)
            requireView().findViewById<NestRecyclerView>(R.id.rv).adapter = adapter

        } else if (searchType == LOAD_TIME) {
            whichBold()
            curView?.myToggle()
            preView = curView
            adapter = getAdatper(data)
            requireView().findViewById<NestRecyclerView>(R.id.rv).adapter = adapter
        } else if (searchType == LOAD_TYPE) {
            // onClick sets this tag to true, and showError state 1 sets it to false, so a failed
            // sort request leaves the checkboxes unchanged.
            if (currentCheckBox?.tag as Boolean) {
                FilterCbHelper.changeStatus(currentCheckBox, preCheckBox)
                preCheckBox = currentCheckBox
            }
            adapter = getAdatper(data)
            requireView().findViewById<NestRecyclerView>(R.id.rv).adapter = adapter
        }
        adapter?.adaperNotifyDataSetChanged()
        onComplete()
    }

    /**
     * It shows content, sets searchType to LOAD_COMPLETE, fills the chart with the total and list,
     * then requests the list using filtrateInfo. When that list arrives it replaces the adapter
     * without touching the time or sort controls.
     */
    fun loadSubscriptionUnsignedReport(data: UnsignedPieChartWrap) {
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showView()
        searchType = LOAD_COMPLETE
        requireView().findViewById<CircleFullListView>(R.id.pie_chart)
            .setTotalMoney(data.allOverdueMoney)
        requireView().findViewById<CircleFullListView>(R.id.pie_chart).setDataList(data.dataList as List<ry.chartlibrary.bean.UnsignedPieChartBean>)
        viewModel.contractReport(filtrateInfo, false)
    }

    /**
     * Bolds curView and unbolds the other three buttons.
     */
    private fun whichBold() {
        mPreRadioButtonList.forEach {
            if (it == curView) {
                it.typeface = Typeface.DEFAULT_BOLD
            } else {
                it.typeface = Typeface.DEFAULT
            }
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            // The tapped row's first child must be a CheckBox, and the row's tag is the column
            // key. A header not yet selected always requests DESC. A selected header requests DESC
            // when checked and ASC otherwise.
            R.id.linear_totalSet, R.id.linear_totalArea, R.id.ll_filed_type_money -> {
                currentCheckBox = (view as ViewGroup).getChildAt(0) as CheckBox
                currentCheckBox?.tag = true
                searchType = LOAD_TYPE
                if (currentCheckBox?.isSelected!!) {
                    viewModel.contractReport(
                        view.tag,
                        if (currentCheckBox?.isChecked!!) "DESC" else "ASC",
                        true
                    )
                } else {
                    viewModel.contractReport(view.tag, "DESC", true)
                }
            }

            R.id.rb_all_day, R.id.rb_above_thity, R.id.rb_seven_to_thirty, R.id.rb_seven_day -> {
                // Tapping the current time button returns early and sends no request.
                if (curView == view) {
                    return
                }
                searchType = LOAD_TIME
                curView = view as PreRadioButton
                // The button's String tag is the range key sent to the view model.
                viewModel.contractReport(curView?.tag as String, true)
            }
        }
    }


    /**
     * The money checkbox starts selected and as preCheckBox, making it the initial sort. The
     * error-page retry re-requests the chart, and curView starts on the all-days button before
     * reset begins the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<NestRecyclerView>(R.id.rv).isNestedScrollingEnabled = false
        preCheckBox = requireView().findViewById(R.id.cb_money)
        requireView().findViewById<CheckBox>(R.id.cb_money).isSelected = true
        requireView().findViewById<View>(R.id.emptylayout).let {
            (it as ManagerEmptyLayout).apply {
                (setErrorClickListener {
                    requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
                    with(filtrateInfo) {
                        viewModel.subscriptionUnsignedReport(null, cityId, buildingProjectId)
                    }
                })
            }
        }
        curView = requireView().findViewById<PreRadioButton>(R.id.rb_all_day)
        reset()
    }

    /**
     * When filtrateInfo is null, it only shows the loading page (if showContentLoading is set) and
     * sends no request.
     */
    override fun reset() {
        if (showContentLoading) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
            searchType = LOAD_INIT
        }
        filtrateInfo?.also {
            viewModel.subscriptionUnsignedReport(null, it.cityId, it.buildingProjectId)
        }

    }

    /**
     * State 1 toasts, restores the time button and disarms the pending sort. State 2 shows the
     * full error page only during the initial load (LOAD_INIT), and otherwise toasts and restores
     * the time button. Any other state shows the error page. Every path stops the spinner.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            1 -> {
                toast(msg)

                curView = preView
                if (null != currentCheckBox) {
                    currentCheckBox?.tag = false
                }
            }
            2 -> {
                if (searchType == LOAD_INIT) {
                    requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout)
                        .showError(msg)
                } else {
                    toast(msg)
                    curView = preView
                }
            }
            else -> requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout)
                .showError(msg)
        }
        onComplete()
    }

    /**
     * Stores the flag for the following reset, which onComplete later sets back to true.
     */
    override fun reset(showContentLoading: Boolean) {
        this.showContentLoading = showContentLoading
        reset()
    }

    companion object {
        fun newInstance() = GroupAndCityRoleUnSignedFragment()
    }

}
