/*
 * Shows a signing report as a ranked list plus two year-over-year trend charts for money and area,
 * in one of two modes picked by the "thisType" argument ("签约统计" or "签约业态"). reset reads the filter
 * model from the parent fragment and asks the view model for a report. dataObserver sends report
 * results to loadReportData, which fills the list, updates the sort checkboxes, asks for trend
 * data in the "签约统计" mode only, and stops the parent's refresh spinner. Trend results are kept in
 * trend for the detail and full-screen buttons. The shared filter bar is detached in onDestroyView
 * and kept in curView so onViewCreated can put it back when the view is rebuilt.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.fastjson.JSON
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.model.SignStatisticViewModel
import com.dalreria.app.friendscloudmanager.app.utils.DetailWindow
import com.dalreria.app.friendscloudmanager.app.utils.FilterCbHelper
import com.dalreria.app.friendscloudmanager.app.utils.FilterUtils
import com.dalreria.app.friendscloudmanager.app.utils.LinesHandleUtil
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.fragment_sign_content_statistics.*
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxFragmentUtil

/**
 * Description: 签约统计fragment
 */
class SignedSStatisticFragment : BaseUIFragment<SignStatisticViewModel>() {

    companion object {

        /**
         * The mode string travels in the arguments bundle; getStateEventKey copies it into
         * thisType, so the mode checks elsewhere see "" until that call has run.
         */
        fun newInstance(thisType: String): SignedSStatisticFragment {
            val bundle = Bundle()
            bundle.putString("thisType", thisType)
            val fragment = SignedSStatisticFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Holds the filter bar detached in onDestroyView; it stays null on the first creation, so the
     * layout's own bar is used then.
     */
    private var curView: ViewGroup? = null
    /**
     * currentCheckBox is the sort checkbox clicked last, and its Boolean tag marks that a sort
     * request is pending; preCheckBox is the previously active one, cb_money at first.
     */
    private var currentCheckBox: CheckBox? =null
    private var preCheckBox: CheckBox? =null
    /**
     * Stays true until a report has loaded; it decides whether errors fill the empty layout or
     * only toast, and whether the trend is requested.
     */
    internal var loadFirst = true

    private var parentEmptyLayout: SwipeRefreshLayout? = null

    /**
     * Set false by reset(false) so no full loading view is shown; onComplete sets it back to true
     * once the parent refresh layout is found.
     */
    private var showContentLoading = true

    private var trend: HashMap<String, ChartListModel>? = null
    private var thisType = ""


    /**
     * Has the side effect of loading thisType from the arguments.
     */
    override fun getStateEventKey(): String {
        thisType = getAString("thisType")
        return thisType
    }


    override fun dataObserver() {
        mViewModel?.statisticsLiveData?.observe(this) {
            loadReportData(it)
        }
        mViewModel?.trendLiveData?.observe(this) {
            loadTrendGraphSuccess(it)
        }
    }

    /**
     * Re-sorts by the column identified by tag, routing to the report call for the current mode.
     */
    fun fetchData(tag : Any ,sort : String ,sortSignIsFirst : Boolean ) {
        if(thisType =="签约统计"){
            mViewModel?.contractReport(tag,sort,sortSignIsFirst)
        }else{
            mViewModel?.contractProductTypeReport(tag,sort,sortSignIsFirst)
        }
    }

    override fun onInitView() {
        super.onInitView()

        setOnClickListener(
            R.id.linear_totalSet,
            R.id.linear_totalArea,
            R.id.ll_filed_type_money,
            R.id.tv_check_detail_money,
            R.id.tv_check_detail_area,
            R.id.iv_full_money,
            R.id.iv_full_area
        )
    }

    /**
     * Builds a new adapter on every result instead of updating the old one; a null result gives it
     * a null list.
     */
    fun loadReportData(it: StatisticsBen?) {
        val csmAdapter = object : CommonRecyclerAdapter<StatisticsBen.DataList>(thisContext, it?.dataList, R.layout.item_region_ranges) {
            override fun convert(holder: ViewRecyclerHolder, item: StatisticsBen.DataList) {
                val range =holder.getView<TextView>(R.id.tv_range)
                val numbers =holder.getView<TextView>(R.id.tv_set_number)
                val area =holder.getView<TextView>(R.id.tv_area)
                val totalAssets =holder.getView<TextView>(R.id.tv_total_assets)
                val line =holder.getView<LinearLayout>(R.id.line_range_top)
                val tv_num_left =holder.getView<TextView>(R.id.tv_num_left)
                val tv_num_right =holder.getView<TextView>(R.id.tv_num_right)
                // The row label is the product type in the "签约业态" mode and the level name
                // otherwise.
                range.text = if(thisType =="签约业态") item.productType else item.levelName
                numbers.text = item.totalSet
                area.text = item.totalArea
                totalAssets.text = item.totalMoney
                tv_num_left.text = item.leftData
                tv_num_right.text = item.rightData

                // Rows with sub-levels get a right arrow, and only those rows open the detail page
                // on click (see the click listener below).
                if(item.isHaveSub == 1){
                    range.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.desc_right,0)
                }else{
                    range.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0)
                }
                val rangeS=if(thisType =="签约业态") item.productType else item.levelName
                // The "合计" row is drawn as a total row in one highlight colour and bold; every
                // other row sets colours explicitly, so recycled views do not keep the total
                // styling.
                if(rangeS=="合计"){
                    range.setTextColor(resources.getColor(R.color.region_color))
                    numbers.setTextColor(resources.getColor(R.color.region_color))
                    area.setTextColor(resources.getColor(R.color.region_color))
                    totalAssets.setTextColor(resources.getColor(R.color.region_color))
                    tv_num_left.setTextColor(resources.getColor(R.color.region_color))
                    tv_num_right.setTextColor(resources.getColor(R.color.region_color))
                    range.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                }else{
                    // isStress == 1 turns the label red and swaps the row background.
                    if(1==item.isStress)
                    {
                        range.setTextColor(Color.parseColor("#de1a1a"))
                        line.setBackgroundResource(R.drawable.sp_region_range_se)
                    }else{
                        range.setTextColor(Color.parseColor("#ffffff"))
                        line.setBackgroundResource(R.drawable.sp_region_range)
                    }
                    numbers.setTextColor(resources.getColor(R.color.set_number))
                    area.setTextColor(resources.getColor(R.color.area_color))
                    totalAssets.setTextColor(resources.getColor(R.color.totalMoney))
                    range.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    tv_num_left.setTextColor(resources.getColor(R.color.set_number))
                    tv_num_right.setTextColor(resources.getColor(R.color.totalMoney))
                }
                // The extra left/right figures only appear outside the "签约业态" mode and when
                // leftData is non-empty; role type 5 gets its own colour for them.
                if(thisType !="签约业态" && !RxDataTool.isNullString(item.leftData)){
                    holder.getView<LinearLayout>(R.id.contract_liner).visibility=View.VISIBLE
                    if(myApplication.merchantBean.roleType==5){
                        tv_num_left.setTextColor(resources.getColor(R.color.color_eb7764))
                        tv_num_right.setTextColor(resources.getColor(R.color.color_eb7764))
                    }
                }else{
                    holder.getView<LinearLayout>(R.id.contract_liner).visibility=View.GONE
                }



                holder.convertView.setOnClickListener {
                    if(item.isHaveSub==1){
                        val bundle = Bundle()
                        bundle.putString("levelId", item.levelId)
                        bundle.putString("levelName",  item.levelName)
                        bundle.putString("name", "签约-")
                        // The next drill-down level is 3 for role type 5 and 2 otherwise, and the
                        // current filter is passed along.
                        bundle.putInt("level", if (myApplication.merchantBean.roleType == 5) 3 else 2)
                        bundle.putSerializable("filtrateKey", filtrateInfo)
                        RxFragmentUtil.startFragment(thisActivity, SignedDetailsThirdFragment::class.java, bundle)
                    }
                }
            }

        }


        rv_area_data.layoutManager = LinearLayoutManager(activity)
        rv_area_data.adapter = csmAdapter
        csmAdapter.adaperNotifyDataSetChanged()

        // Only after the first load, and only when a checkbox click set its tag to true, the
        // checked state moves from the old checkbox to the new one, and the new one becomes
        // preCheckBox.
        if(!loadFirst && currentCheckBox != null && currentCheckBox?.tag as Boolean) {
            FilterCbHelper.changeStatus(currentCheckBox, preCheckBox)
            preCheckBox = currentCheckBox
        }

        // The trend is fetched on the first load or after reset(false), such as a pull-to-refresh,
        // and never in the "签约业态" mode, where the chart area is hidden.
        if ((loadFirst || !showContentLoading) && thisType =="签约统计") {
            mViewModel?.contractTrendRendreport(filtrateInfo.cityId)
        }
        loadFirst = false

        emptylayout_ss.showView()
        onComplete()
        // Hands the result's search text to the parent fragment.
        FilterUtils.setSetSearchStr(it?.searchStr, parentFragment as BaseUIFragment<*>?)

    }


    /**
     * Looks up the parent's refresh layout once and caches it; while it is not found,
     * showContentLoading is left as it is.
     */
    private fun onComplete() {
        if(parentEmptyLayout == null) {
            parentEmptyLayout = FilterUtils.getParentRefresh(parentFragment as BaseUIFragment<*>?,R.id.signed_emptylayout)
        }
        if(parentEmptyLayout!=null){
            parentEmptyLayout!!.isRefreshing=false
            showContentLoading =true
        }

    }


    /**
     * State 1, or any error in the "签约业态" mode, shows the error in the empty layout on the first
     * load and as a toast later. It also clears the checkbox tag so a later load does not swap
     * checkboxes for a sort that failed.
     */
    override fun showError(state: Int, msg: String) {
        if(state ==1 ||thisType=="签约业态"){
            if (loadFirst) {
                emptylayout_ss.showError(msg)
            } else {
                toast(msg)
            }
            if(currentCheckBox !=null){
                currentCheckBox!!.tag=false
            }
        }else if(state ==2){
            toast(msg)
            if(loadFirst) {  }
        }else{
            if(!emptylayout_ss.isShown){
                emptylayout_ss.showError(msg)
            }
        }
        onComplete()

    }

    /**
     * Expects the keys "Money" and "Area"; a missing key leaves that chart untouched. In each
     * model, names[0] labels last year and names[1] this year, and the same names, max and min
     * drive the line builder.
     */
    fun loadTrendGraphSuccess(data: HashMap<String, ChartListModel>) {
        trend = data
        val model = data["Money"]?.apply {
            tv_last_year_money.setText(names[0])
            tv_this_year_money.text = names[1]
            lv_sign_trend_money.setAttribute(this)
            LinesHandleUtil.getBuilder(this).build(lv_sign_trend_money, true, max, min, names)
        }

        val areaModel = data["Area"]?.apply {
            tv_last_year_area.setText(names[0])
            tv_this_year_area.text = names[1]
            lv_sign_trend_area.setAttribute(this)
            LinesHandleUtil.getBuilder(this).build(lv_sign_trend_area, true, max, min, names)
        }

    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.linear_totalSet, R.id.linear_totalArea, R.id.ll_filed_type_money -> {
                // Each sortable header holds its checkbox as child 0, and the header's own tag
                // names the sort column.
                currentCheckBox = (view as ViewGroup).getChildAt(0) as CheckBox
                currentCheckBox!!.tag=true
                // Clicking the column that is already active sorts DESC when its checkbox is
                // checked and ASC otherwise; a newly picked column always starts DESC.
                if (currentCheckBox!!.isSelected) {
                    fetchData(view.tag!!, if (currentCheckBox!!.isChecked) "DESC" else "ASC", true,)
                } else {
                    fetchData(view.tag!!, "DESC", true,)
                }
            }
            R.id.tv_check_detail_money -> if (trend != null) {
                DetailWindow.showChartDetail(activity as AppCompatActivity, trend?.get("Money")!!, filtrateInfo, 3)
            }
            R.id.tv_check_detail_area -> if (trend != null) {
                DetailWindow.showChartDetail(activity as AppCompatActivity, trend?.get("Area")!!, filtrateInfo, 3)
            }
            R.id.iv_full_money -> if ( trend!=null) {
                val bundle = Bundle()
                bundle.putBoolean("isNormal",false)
                // The chart model is passed to the full-screen page as a fastjson string, with
                // isNormal false.
                bundle.putString("model", JSON.toJSONString(trend!!["Money"]))
                startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
            }
            R.id.iv_full_area -> if (trend != null) {
                val bundle = Bundle()
                bundle.putBoolean("isNormal",false)
                bundle.putString("model", JSON.toJSONString(trend!!["Area"]))
                startHorizontalFragment(ChartFullScreenFragment::class.java, bundle)
            }
        }
    }

    /**
     * Records whether the next reload shows the full loading view, then reloads.
     */
    override fun reset(showLoading: Boolean) {
        showContentLoading = showLoading
        reset()
    }

    /**
     * With loading on, the next result is treated as a first load again, so errors go to the empty
     * layout and the trend is fetched.
     */
    override fun reset() {
        if (showContentLoading) {
            emptylayout_ss.showLoading()
            loadFirst = true
        }
        //获取查询的条件model
        filtrateInfo = FilterUtils.getFiltrateInfo(parentFragment as BaseUIFragment<*>?)
        // No filter model from the parent means no request is made.
        if (filtrateInfo != null) {
            if(thisType =="签约统计"){
                mViewModel?.contractReport(filtrateInfo,false)
            }else{
                mViewModel?.contractProductTypeReport(filtrateInfo,false)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setRootView(null)
        return setView(inflater, R.layout.fragment_sign_content_statistics)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On a rebuilt view, the layout's fresh filter bar is replaced at index 0 of the same
        // parent by the kept one, and each of its children is wired again to this fragment's
        // onClick.
        if (curView != null) {
            //将公共筛选上移一层
            val parent = view.findViewById<LinearLayout>(R.id.root_filter).parent as ViewGroup
            parent.removeView(view.findViewById<LinearLayout>(R.id.root_filter))
            parent.addView(curView, 0)
            val count = curView!!.childCount
            for (i in 0 until count) {
                curView?.getChildAt(i)?.setOnClickListener { view -> onClick(view) }
            }
        }
        // On first creation the money column is marked as the active sort.
        if (preCheckBox == null) {
            requireView().findViewById<CheckBox>(R.id.cb_money).isSelected =true
            preCheckBox= requireView().findViewById(R.id.cb_money)
        }

        // Area managers get explicit unit labels for area and money.
        if(isAreaManager) {
            requireView().findViewById<TextView>(R.id.tv_area_subs).text = "(m\u00B2)"
            requireView().findViewById<TextView>(R.id.tv_money_subs).text = "(万元)"
        }

        // The third chart is always hidden, and the "签约业态" mode hides the trend charts too.
        requireView().findViewById<LinearLayout>(R.id.ll_thirdchart).visibility=View.GONE
        if(thisType =="签约业态") requireView().findViewById<LinearLayout>(R.id.ll_charts).visibility=View.GONE

        // Tapping the error view retries with the current loading setting.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout_ss).setErrorClickListener {
            reset()
        }
        reset()
    }

    override fun onResume() {
        super.onResume()
        // shouldReset is a one-shot flag that triggers a full reload with the loading view.
        if (shouldReset)   {
            shouldReset = false
            reset(true)
        }
    }

    /**
     * The filter bar is taken out of its parent so it can be added to the next view's hierarchy,
     * because a view can have only one parent; if it has no parent, a NullPointerException is
     * thrown.
     */
    override fun onDestroyView() {
        if (curView == null) {
            curView = requireView().findViewById(R.id.root_filter)
        }
        val parent = curView?.parent
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup")
         (parent as ViewGroup).removeView(curView)
        super.onDestroyView()
    }
}
