/*
 * Shows a drill-down statistics table, one row per item with its set count, area and amount, and
 * lets the user re-sort by column, filter, and open a deeper level of the same page. initView
 * reads the arguments, sets up the adapter and the floating button, and sends the first request
 * through the view model. The view model's LiveData delivers rows to requestStatistics, which
 * refills the shared list and updates the sort checkboxes. Column clicks go through onClick to
 * refreshData, and a filter result comes back through onActivityResult and triggers a new request.
 * The fields isFirstLoad, currentCheckBox and preCheckBox are shared by these paths and by
 * showError.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.StatisticsBen
import com.dalreria.app.friendscloudmanager.app.mvvm.model.UnSignedThirdViewModel
import com.dalreria.app.friendscloudmanager.app.utils.AppUtils
import com.dalreria.app.friendscloudmanager.app.utils.FilterCbHelper
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.senior.manager.lib.widget.FloatDragView
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.fragment_unsigned_details.*
import org.prinolor.android.utils.ForPxTp
import org.prinolor.android.utils.RxDataTool

class UnSignedDetailThirdFragment : BaseUIFragment<UnSignedThirdViewModel>() {


    /**
     * Backing list handed to the adapter once; requestStatistics clears and refills it in place,
     * so the adapter always reads this same list object.
     */
    private val statisticsList = mutableListOf<StatisticsBen.DataList>()
    private var adapter: CommonRecyclerAdapter<StatisticsBen.DataList>? = null
    private var levelId: String? = null
    private var name = ""
    private var agentGroupText = ""
    /**
     * 4 is the default time type; while it is 4, tvTime shows "全部" instead of the filter's
     * selected time text.
     */
    private var timeType = 4
    var mImageFloat: ImageView? = null
    private var title: String? = null
    private var agentGroupId: String? = null
    /**
     * The header checkbox of the column clicked last; refreshData sets its tag to true so that
     * requestStatistics moves the sort mark to it once the new data arrives.
     */
    private var currentCheckBox: CheckBox? = null
    private var preCheckBox: CheckBox? = null
    /**
     * Stays true until the first data delivery; it decides how showError reports a failure and
     * keeps the first load from changing checkbox state.
     */
    private var isFirstLoad = true
    /**
     * Sent with every request. It starts at 3 and becomes 4 when name is "认购未签约期数-", then drops by
     * one for role type 5; for example, that name with role type 5 gives 4 and then 3.
     */
    private var level = 3

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_unsigned_details

    /**
     * Joins name, which getStateEventKey fills, with the "levelName" argument and keeps the result
     * in title so the floating button can pass it on.
     */
    override fun setTitle() = name + (if (arguments == null) "" else arguments?.getString("levelName")).also {
        title = it
    }

    override fun initView() {
        setOnClickListener(R.id.linear_totalSet, R.id.linear_totalArea, R.id.ll_filed_type_money)
        initAdapter()
        if ("认购未签约期数-" == name)
            level = 4
        if (myApplication.getMerchantBean().roleType == 5)
            level--
        levelId = arguments?.getString("levelId")
        tv_area_subs.text = "(m²)"
        tv_money_subs.text = "(万元)"
        // The money column starts out marked because the first request sorts by field 3 in
        // descending order; preCheckBox records it so the first column click can move the mark
        // away.
        cb_money.isSelected = true
        preCheckBox = cb_money
        // Retry resends the current time type, level id and agent group id, sorted by field 3
        // descending, with the filter's project id.
        emptyLayout.setErrorClickListener {
            requestData(timeType, levelId, agentGroupId, 3, "DESC", filtrateInfo.buildingProjectId)
        }
        // The floating view stays hidden until requestStatistics shows it for the name "认购未签约-".
        // Its click opens a new instance of this fragment with the current level id, title, filter
        // and time type, and with the name "认购未签约期数-", which gives that instance level 4. The
        // levelId!! call throws if levelId is null when the button is clicked.
        mImageFloat = FloatDragView.addFloatDragView(
            thisActivity, emptyLayout, R.mipmap.issuenum, false
            , ForPxTp.dp2px(
                thisContext,
                150f
            )
        ) {
            Bundle().apply {
                putString("levelId", levelId!!)
                putString("levelName", title)
                putString("name", "认购未签约期数-")
                putString("agentGroupId", agentGroupId)
                putString("agentGroupText", tvHouses.text.toString())
                putInt("timeType", timeType)
                putString("timeTypeText", tvHouses.text.toString())
                putSerializable("filtrateKey", filtrateInfo)
                FragmentUtil.startNewFragment(
                    thisContext,
                    UnSignedDetailThirdFragment::class.java,
                    this
                )
            }
        }
        mImageFloat?.visibility = View.GONE
        agentGroupText = arguments?.getString("agentGroupText", "") ?: ""
        // Read after initAdapter and the floating view are set up, but before the first request
        // and the tvTime text, which both use it.
        timeType = arguments?.getInt("timeType", 4) ?: 4
        agentGroupId = arguments?.getString("agentGroupId", "")
        // INVISIBLE rather than GONE keeps the agent group label's space in the layout for the
        // other roles.
        if (AppUtils.getRoleType() == 1 || AppUtils.getRoleType() == 2) {
            tvHouses.visibility = View.VISIBLE
        } else {
            tvHouses.visibility = View.INVISIBLE
        }
        tvHouses.text = if (RxDataTool.isNullString(agentGroupText)) "全部代理商" else agentGroupText
        if (timeType == 4) {
            tvTime.text = "全部"
        } else {
            tvTime.text = filtrateInfo.selectTimeData.value
        }
        // The first request sends a null project id. Only after it is the project id set to
        // levelId when empty, so later requests (retry and filter result) send levelId as the
        // project id.
        requestData(timeType, levelId, agentGroupId, 3, "DESC", null)

        if (RxDataTool.isNullString(filtrateInfo.buildingProjectId)) {
            filtrateInfo.buildingProjectId = levelId
        }
        // Opens the filter screen with the current filtrateInfo. onActivityResult acts on request
        // code 2457 with RESULT_OK and reads the filter back.
        headerLayout?.setmMenuOneIcon(R.mipmap.filter_white_icon) {
            FragmentUtil.startForResultFiltrate(thisFragment, filtrateInfo)
        }
    }

    private fun initAdapter() {
        adapter = object :
            CommonRecyclerAdapter<StatisticsBen.DataList>(
                thisContext, statisticsList,
                R.layout.item_region_range
            ) {
            // Binds one row. The row name falls back to levelName when operatorName is null. A row
            // named "合计" in either field gets the region colour and bold text. For other rows,
            // isStress == 1 colours the name red and switches the top background. isHaveSub == 1
            // adds a right arrow, and any other value clears the compound drawables so recycled
            // holders lose it.
            override fun convert(holder: ViewRecyclerHolder, dataList: StatisticsBen.DataList) {
                // 地区名称
                val tvRangeName = holder.getView<TextView>(R.id.tv_range)
                // 套数
                val tvSetNumber = holder.getView<TextView>(R.id.tv_set_number)
                // 面积
                val tvArea = holder.getView<TextView>(R.id.tv_area)
                // 金额
                val tvTotalAssets = holder.getView<TextView>(R.id.tv_total_assets)

                val lineRangeTop = holder.getView<LinearLayout>(R.id.line_range_top)
                tvRangeName.text = dataList.operatorName ?: dataList.levelName
                tvSetNumber.text = dataList.totalSet
                tvArea.text = dataList.totalArea
                tvTotalAssets.text = dataList.totalMoney
                if ("合计" == dataList.operatorName || "合计" == dataList.levelName) {
                    tvRangeName.setTextColor(resources.getColor(R.color.region_color))
                    tvSetNumber.setTextColor(resources.getColor(R.color.region_color))
                    tvArea.setTextColor(resources.getColor(R.color.region_color))
                    tvTotalAssets.setTextColor(resources.getColor(R.color.region_color))
                    tvRangeName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                } else {
                    if(1 == dataList.isStress){
                        tvRangeName.setTextColor(Color.parseColor("#de1a1a"))
                        lineRangeTop.setBackgroundResource(R.drawable.sp_region_range_se)
                    }else{
                        tvRangeName.setTextColor(Color.parseColor("#ffffff"))
                        lineRangeTop.setBackgroundResource(R.drawable.sp_region_range)
                    }
                    tvSetNumber.setTextColor(resources.getColor(R.color.set_number))
                    tvArea.setTextColor(resources.getColor(R.color.area_color))
                    tvTotalAssets.setTextColor(context.resources.getColor(R.color.totalMoney))
                    tvRangeName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                }
                if (dataList.isHaveSub == 1) {
                    tvRangeName.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.mipmap.desc_right,
                        0
                    )
                } else {
                    tvRangeName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
        recyclerView_statistics.layoutManager = LinearLayoutManager(thisContext)
        recyclerView_statistics.adapter = adapter
    }

    /**
     * Shows the loading view, then forwards the arguments together with the level field to the
     * view model. Every call in this fragment passes sort field 3 and "DESC".
     */
    private fun requestData(
        timeType: Int,
        levelId: String?,
        agentGroupId: String?,
        sortFieldType: Int,
        sortType: String,
        buildingProjectId: String?
    ) {
        emptyLayout.showLoading()
        viewModel?.requestStatistics(
            timeType,
            sortFieldType,
            sortType,
            level,
            levelId,
            agentGroupId,
            buildingProjectId
        )
    }

    /**
     * The clicked header must be a ViewGroup whose first child is a CheckBox, or the casts throw.
     * If that column is already the selected one, its checked state picks the direction: checked
     * gives DESC and unchecked gives ASC. A newly clicked column always starts with DESC; for
     * example, clicking the area header while money is selected requests (2, "DESC"). This
     * two-argument overload is called without the loading view.
     */
    private fun refreshData(view: View, typeTotal: Int) {
        currentCheckBox = (view as ViewGroup).getChildAt(0) as CheckBox
        currentCheckBox?.tag = true
        val selected: Boolean = currentCheckBox?.isSelected!!
        if (selected) {
            val isChecked = currentCheckBox?.isChecked!!
            viewModel?.requestStatistics(
                typeTotal,
                if (isChecked) "DESC" else "ASC"
            ) //根据当前的状态进行排序
        } else {
            viewModel?.requestStatistics(
                typeTotal,
                "DESC"
            )
        }
    }

    /**
     * Observes with the fragment as lifecycle owner, so rows are only delivered to
     * requestStatistics while the fragment is active.
     */
    override fun dataObserver() {
        viewModel?.dataListLiveData?.observe(this, Observer { dataLists ->
            requestStatistics(dataLists)
        })
    }

    /**
     * Handles every data delivery. An empty result still clears the list, so old rows do not stay
     * on screen.
     */
    fun requestStatistics(statisticsBen: List<StatisticsBen.DataList>) {
        emptyLayout.showView()
        if ("认购未签约-" == name) {
            mImageFloat?.visibility = View.VISIBLE
        }
        //复位nestedScrollView到顶部
        nestedScrollView.scrollTo(0, 0)
        if (statisticsBen.size > 0) {
            statisticsList.clear()
            statisticsList.addAll(statisticsBen)
            adapter?.adaperNotifyDataSetChanged()
        } else {
            statisticsList.clear()
            adapter?.adaperNotifyDataSetChanged()
        }

        // Skipped on the first load. After that, the sort mark moves only when a column click
        // tagged currentCheckBox, and preCheckBox then follows it so the next change starts from
        // there.
        if (!isFirstLoad) {
            if (currentCheckBox != null && currentCheckBox?.tag as Boolean) {
                FilterCbHelper.changeStatus(currentCheckBox, preCheckBox)
                preCheckBox = currentCheckBox
            }
        }
        isFirstLoad = false
    }

    /**
     * Fills name from the "name" argument; setTitle, initView and requestStatistics compare name
     * against fixed strings.
     */
    override fun getStateEventKey(): String {
        name = getAString("name")
        return name
    }

    /**
     * Uses the same role split as the agent group label: 11 for role types 1 and 2, and 12 for all
     * others.
     */
    override fun getfilterType(): Int {
        return if (AppUtils.getRoleType() == 1 || AppUtils.getRoleType() == 2) 11 else 12
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            // The returned filter replaces filtrateInfo, and its agent group text falls back to
            // "全部代理商".
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            tvHouses.text = filtrateInfo?.agentGroup?.value ?: "全部代理商"
            // The time label shows "全部" when the selected value is "全部" or selectTimeData is null,
            // and the selected value otherwise.
            if ("全部" != filtrateInfo?.selectTimeData?.value) {
                tvTime.text = if (filtrateInfo.selectTimeData != null) filtrateInfo?.selectTimeData?.value else "全部"
            } else {
                tvTime.text = "全部"
            }
            // The time code is parsed as an Int and defaults to 4 when missing; for example, code
            // "2" makes the request use time type 2. A code that is not numeric throws.
            timeType = filtrateInfo?.selectTimeData?.code?.toInt() ?: 4
            agentGroupId = filtrateInfo?.agentGroup?.code
            requestData(
                timeType,
                levelId,
                agentGroupId,
                3,
                "DESC",
                filtrateInfo.buildingProjectId
            )
        }
    }

    override fun showError(state: Int, msg: String) {
        // Before any data has loaded, the whole page shows the error view with retry. After that,
        // the loading view gives way to the current rows and a toast is shown.
        if (isFirstLoad) {
            // The error view with its retry listener takes over the whole page on a white
            // background, and the floating button is hidden again.
            emptyLayout.showError(msg)
            emptyLayout.setBackgroundColor(thisFragment.resources.getColor(R.color.white))
            mImageFloat?.visibility = View.GONE
        } else {
            emptyLayout.showView()
            toast(msg)
        }
    }

    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            // Each header maps to a sort field for refreshData: set count is 1, area is 2 and
            // money is 3.
            R.id.linear_totalSet -> refreshData(view, 1)
            R.id.linear_totalArea -> refreshData(view, 2)
            R.id.ll_filed_type_money -> refreshData(view, 3)
        }
    }
}
