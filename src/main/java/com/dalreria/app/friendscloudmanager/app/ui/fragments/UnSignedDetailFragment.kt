/*
 * Shows a drill-down report for one level: a pie chart with a total, plus a list of rows giving
 * set count, area and money for each sub-level. reset asks the view model for the chart. When
 * chartLiveData delivers, loadSubscriptionUnsignedReport draws it, sets searchType to
 * LOAD_COMPLETE and only then requests the list, which arrives through dataListLiveData in
 * loadReportData. Sort headers and day-range buttons set searchType and call contractReport.
 * loadReportData then uses searchType to decide which pending selection to make visible, and
 * showError rolls that selection back. Rows that have sub-levels open UnSignedDetailThirdFragment
 * for the tapped level.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.UnsignedPieChartWrap
import com.dalreria.app.friendscloudmanager.app.mvvm.model.UnSignedMainViewModel
import com.dalreria.app.friendscloudmanager.app.utils.FilterCbHelper
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.app.friendscloudmanager.app.widget.NestRecyclerView
import com.dalreria.app.friendscloudmanager.app.widget.PreRadioButton
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import ry.chartlibrary.ChartCircleFullListView as CircleFullListView
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.utils.RxDataTool
import org.prinolor.android.utils.RxFragmentUtil

class UnSignedDetailFragment : BaseUIFragment<UnSignedMainViewModel>() {
    /**
     * Read again from the arguments on every reset and passed to both report requests.
     */
    private var levelId: String? = null
    /**
     * Only overwritten when the arguments carry "companyId", so a missing key keeps the earlier
     * value; also forwarded to the child fragment when non-null.
     */
    private var companyId: String? = null
    private var adapter: CommonRecyclerAdapter<StatisticsBen.DataList>? = null

    //是否显示loading界面
    private var showContentLoading = true
    /**
     * The sort checkbox of the last header tap; its tag is true while that tap's request is
     * pending and false after an error.
     */
    private var currentCheckBox: CheckBox? = null
    /**
     * The checkbox whose sort state is currently shown; starts as cb_money and is replaced only
     * after a sort request succeeds.
     */
    private var preCheckBox: CheckBox? = null
    internal val LOAD_INIT = 0//初始化
    internal val LOAD_TIME = 1//时间点击事件
    internal val LOAD_TYPE = 2//类型点击事件
    internal val LOAD_COMPLETE = 3//加载
    /**
     * Tells loadReportData and showError what caused the pending load; reset sets LOAD_INIT and a
     * chart result sets LOAD_COMPLETE.
     */
    private var searchType : Int = LOAD_INIT
    /**
     * The last day-range button whose data loaded; showError restores curView from it.
     */
    private var preView: PreRadioButton? = null//前一个时间点击选项

    /**
     * The day-range button just requested, or the committed one when nothing is pending.
     */
    private var curView: PreRadioButton? = null//当前时间点击选项

    private val mPreRadioButtonList = ArrayList<PreRadioButton>()

    /**
     * Bolds only curView among the four day-range buttons; called after a time load succeeds, so
     * the bold follows the data actually shown.
     */
    private fun whichBold() {
        for ( bt in mPreRadioButtonList){
            if(bt == curView){
                bt.setTypeface(Typeface.DEFAULT_BOLD)
            }else{
                bt.setTypeface(Typeface.DEFAULT)
            }
        }
    }


    /**
     * preCheckBox and curView are set before reset sends the first request, so the first results
     * have a committed selection to compare against.
     */
    override fun initView() {
        requireView().findViewById<NestRecyclerView>(R.id.rv).isNestedScrollingEnabled = false

        requireView().findViewById<TextView>(R.id.tv_area_subs)?.text = "(m\u00b2)";
        requireView().findViewById<TextView>(R.id.tv_money_subs)?.text = "(万元)";

        preCheckBox = requireView().findViewById<CheckBox>(R.id.cb_money)
        // Marking money as selected means the first tap on its header toggles its direction
        // instead of starting at DESC.
        requireView().findViewById<CheckBox>(R.id.cb_money).isSelected = true

        // The retry reloads the chart with the current filter; a successful chart result then
        // reloads the list as well.
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).setErrorClickListener(View.OnClickListener { v: View? ->
                requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
                viewModel.subscriptionComUnsignedReport(
                    filtrateInfo.buildingProjectId,
                    levelId,
                    companyId
                )
            })
        curView = requireView().findViewById<PreRadioButton>(R.id.rb_all_day)
        mPreRadioButtonList.add(requireView().findViewById<PreRadioButton>(R.id.rb_all_day))
        mPreRadioButtonList.add(requireView().findViewById<PreRadioButton>(R.id.rb_above_thity))
        mPreRadioButtonList.add(requireView().findViewById<PreRadioButton>(R.id.rb_seven_to_thirty))
        mPreRadioButtonList.add(requireView().findViewById<PreRadioButton>(R.id.rb_seven_day))
        reset()
        // cityId falls back to levelId only when the filter has no city yet.
        if (RxDataTool.isNullString(filtrateInfo.cityId)) {
            filtrateInfo.cityId = levelId
        }
        headerLayout?.setmMenuOneIcon(
            R.mipmap.filter_white_icon
        ) { v: View? -> FragmentUtil.startForResultFiltrate(getThisFragment(), filtrateInfo) }
        // All seven ids are routed to onClick.
        setOnClickListener(*intArrayOf(R.id.linear_totalSet, R.id.linear_totalArea, R.id.ll_filed_type_money,
            R.id.rb_all_day, R.id.rb_above_thity, R.id.rb_seven_to_thirty, R.id.rb_seven_day))
    }

    override fun dataObserver() {
        // Both observers are tied to this fragment's lifecycle.
        viewModel.dataListLiveData.observe(this) { list: List<StatisticsBen.DataList> -> loadReportData(list) }
        viewModel.chartLiveData.observe(this) { wrap: UnsignedPieChartWrap -> loadSubscriptionUnsignedReport(wrap) }
    }

    /**
     * Builds a new adapter over the given list on every load, so the rows show exactly the last
     * result.
     */
    fun getAdatper(dataList: List<StatisticsBen.DataList>): CommonRecyclerAdapter<StatisticsBen.DataList> {
        return object :
            CommonRecyclerAdapter<StatisticsBen.DataList>(thisContext, dataList, R.layout.item_region_range) {
            override fun convert(holder: ViewRecyclerHolder, item: StatisticsBen.DataList) {
                val tv_range = holder.getView(R.id.tv_range) as TextView
                val tv_set_number = holder.getView(R.id.tv_set_number) as TextView;
                val tv_area = holder.getView(R.id.tv_area) as TextView;
                val tv_total_assets = holder.getView(R.id.tv_total_assets) as TextView;
                val line_range_top = holder.getView(R.id.line_range_top) as LinearLayout;
                tv_range.text = item.levelName;
                tv_set_number.text = item.totalSet;
                tv_area.text = item.totalArea;
                tv_total_assets.text = item.totalMoney;


                // A value of 1 shows the drill-down arrow; the click handler below uses the same
                // test to decide whether to navigate.
                if (item.isHaveSub == 1) {
                    tv_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.desc_right, 0);
                } else {
                    tv_range.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // The total row is drawn in the region colour and in bold. Each branch sets every
                // colour and typeface, so a recycled row does not keep the style of the row it
                // showed before.
                if (item.levelName == "合计") {
                    tv_range.setTextColor(resources.getColor(R.color.region_color));
                    tv_set_number.setTextColor(resources.getColor(R.color.region_color));
                    tv_area.setTextColor(resources.getColor(R.color.region_color));
                    tv_total_assets.setTextColor(resources.getColor(R.color.region_color));
                    tv_range.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    // A value of 1 colours the row name red and swaps the row background.
                    if (1 == item.isStress) {
                        tv_range.setTextColor(Color.parseColor("#de1a1a"));
                        line_range_top.setBackgroundResource(R.drawable.sp_region_range_se);
                    } else {
                        tv_range.setTextColor(Color.parseColor("#ffffff"));
                        line_range_top.setBackgroundResource(R.drawable.sp_region_range);
                    }

                    tv_set_number.setTextColor(resources.getColor(R.color.set_number));
                    tv_area.setTextColor(resources.getColor(R.color.area_color));
                    tv_total_assets.setTextColor(resources.getColor(R.color.totalMoney));
                    tv_range.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                val convertView = holder.getConvertView();

                // The listener is set again on every bind, so it captures the item now shown
                // rather than the one from an earlier bind.
                convertView.setOnClickListener {
                    if (item.isHaveSub == 1) {
                        val bundle = Bundle()
                        bundle.putString("levelId", item.levelId)
                        bundle.putString("levelName", item.levelName)
                        bundle.putString("name", "认购未签约-")
                        if (companyId != null) {
                            bundle.putString("companyId", companyId)
                        }
                        RxFragmentUtil.startFragment(
                            thisActivity,
                            UnSignedDetailThirdFragment::class.java,
                            bundle
                        )
                    }
                }

            }
        }
    }

    /**
     * Example: tapping the 7-day button sets LOAD_TIME; on success, the buttons are re-bolded,
     * curView toggles, preView becomes curView and a new adapter is attached. With LOAD_INIT no
     * adapter is built and only the existing one, if any, is notified.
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
            // The commit runs only if the tap's tag is still true. The checked look then moves
            // from preCheckBox to currentCheckBox, and that box becomes the committed one.
            if (currentCheckBox?.getTag() as Boolean) {
                FilterCbHelper.changeStatus(currentCheckBox, preCheckBox)
                preCheckBox = currentCheckBox
            }
            adapter = getAdatper(data)
            requireView().findViewById<NestRecyclerView>(R.id.rv).adapter = adapter
        }
        // Notifies whichever adapter is attached, including the one just built.
        adapter?.adaperNotifyDataSetChanged()
    }

    /**
     * State 1 shows a toast and undoes both pending choices. State 2 shows the error page during
     * the first load and otherwise a toast that undoes only the time choice. Any other state shows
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
                requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showError(msg)
            } else {
                toast(msg)
                curView = preView
            }

            else -> requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showError(msg)
        }

    }


    /**
     * Setting LOAD_COMPLETE before requesting the list makes loadReportData show the content and
     * attach a new adapter. The list is requested only after a chart arrives.
     */
    fun loadSubscriptionUnsignedReport(data: UnsignedPieChartWrap) {
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showView()
        searchType = LOAD_COMPLETE
        requireView().findViewById<CircleFullListView>(R.id.pie_chart).setTotalMoney(data.allOverdueMoney)
        requireView().findViewById<CircleFullListView>(R.id.pie_chart).setDataList(data.dataList as List<ry.chartlibrary.bean.UnsignedPieChartBean>)
        viewModel.contractComReport(companyId, levelId, filtrateInfo.buildingProjectId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On an OK result with this request code, the filter is replaced by the serialized
        // FiltrateInfo under "filtrateKey". The header names the chosen project, or "全部楼盘" when
        // none is set, and reset reloads everything.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            if (RxDataTool.isNullString(filtrateInfo.buildingProjectId)) {
                tvHouses.setText("全部楼盘")
            } else {
                tvHouses.setText(filtrateInfo.buildingProjectName)
            }
            reset()
        }
    }

    /**
     * For a header tap, the header's tag is the sort field. Example: money selected and unchecked
     * gives "ASC", checked gives "DESC", and an unselected header always starts at "DESC".
     */
    @SingleClick
    override fun onClick(view: View) {
        val checked: Boolean
        when (view.id) {
            R.id.linear_totalSet, R.id.linear_totalArea, R.id.ll_filed_type_money -> {
                // Each sort header is expected to hold its CheckBox as child 0.
                currentCheckBox = (view as ViewGroup).getChildAt(0) as CheckBox
                currentCheckBox?.tag = true
                searchType = LOAD_TYPE
                val booleanValue = currentCheckBox!!.isSelected
                if (booleanValue) {
                    checked = currentCheckBox!!.isChecked
                    viewModel.contractReport(
                        view.getTag(),
                        if (!checked) "ASC" else "DESC",
                        true
                    )
                } else {
                    viewModel.contractReport(view.getTag(), "DESC", true)
                }
            }
            R.id.rb_all_day, R.id.rb_above_thity, R.id.rb_seven_to_thirty, R.id.rb_seven_day -> {
                // Tapping the current day range sends no request.
                if(curView === view) return
                searchType = LOAD_TIME
                curView = view as PreRadioButton
                // The button's tag is the range value passed to the request.
                viewModel.contractReport(view.getTag() as String, true)
            }
        }
    }

    /**
     * Reloads from the chart step. The list follows from loadSubscriptionUnsignedReport, so both
     * use the same levelId, companyId and project.
     */
    override fun reset() {
        levelId = arguments?.getString("levelId")
        // "companyId" is put as a String; without it companyId keeps its earlier value.
        if (arguments?.getString("companyId") != null) {
            companyId = arguments?.getString("companyId")
        }

        // With showContentLoading false, no loading page is shown and searchType keeps its value,
        // so the later chart result still ends in LOAD_COMPLETE.
        if (showContentLoading) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
            searchType = LOAD_INIT
        }
        viewModel.subscriptionComUnsignedReport(filtrateInfo.buildingProjectId, levelId, companyId)
    }

    override fun setTitle(): String {
        // Without arguments the title is empty; otherwise "认购未签约-" is prefixed to levelName.
        if (arguments == null) return ""
        return "认购未签约-" + arguments?.getString("levelName")
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_unsigned_branch
    }

    /**
     * Stores the loading choice before reset reads it; the choice persists for later resets too.
     */
    override fun reset(showContentLoading: Boolean) {
        this.showContentLoading = showContentLoading
        reset()
    }

    override fun getfilterType(): Int {
        return 6
    }

    companion object {
        fun newInstance(): UnSignedFragment {
            return UnSignedFragment()
        }
    }
}
