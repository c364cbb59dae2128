/*
 * Shows a sortable, filterable usage list on two levels, where tapping a first-level item opens a
 * second-level copy of this fragment for that item. onCreate reads level, then initView copies the
 * time filter into platformParam, wires the header filter, sort tabs, item taps and error retry,
 * and makes the first request. Results reach dataObserver through LiveData, and a returned filter
 * in onActivityResult updates platformParam and reloads.
 */
package com.dalreria.senior.manager.app.yjcloud.ui

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.utils.AppTwoUtils
import com.dalreria.manage.libcommon.widget.SwitchTabRecycleView
import com.dalreria.senior.manager.app.yjcloud.R
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.CompanyUsageBeans
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.PlatformParam
import com.dalreria.senior.manager.app.yjcloud.mvvm.model.CompanyUsageViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import org.prinolor.android.view.HeaderLayout

/**
 * 企业使用统计
 */
class CompanyUsageFragment : BaseUINewFragment<CompanyUsageViewModel>() {
    /**
     * 查询条件
     */
    private val platformParam = PlatformParam()
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.yjcloud_fragment_company_usage
    }

    /**
     * 1 marks the top list and 2 a drill-down opened from it; onCreate sets it before initView and
     * requestData read it.
     */
    private var level: Int = 1

    /**
     * True shows the loading overlay; the view model receives the inverse flag, so sort-tab
     * reloads (false) and full reloads (true) are told apart.
     */
    private fun requestData(isShowProgress: Boolean) {
        if (isShowProgress) {
            requireView().findViewById<SwitchTabRecycleView>(R.id.tab_rcy_desc).emptyLayout.showLoading()
        }
        platformParam.level = level
        // Only a level-2 page sends levelId; at level 1 platformParam keeps whatever levelId it
        // already holds.
        if (level == 2) {
            platformParam.levelId = getAString("levelId");
        }
        viewModel.requestListData(platformParam, !isShowProgress)
    }
    @BehaviorPage(code = "qy-0295")
    override fun BehaviorStart(): String {
        return BehaviorBuilder.Build().setParam("level", level).toString()
    }

    override fun initView() {
        platformParam.timeType = filtrateInfo.timeType
        platformParam.startTime = filtrateInfo.startTime
        platformParam.endTime = filtrateInfo.endTime
        // The filter button sets moduleType 4 before opening the filter screen; the chosen filter
        // comes back through onActivityResult.
        requireView().findViewById<HeaderLayout>(R.id.headerlayout).setmMenuOneIcon(R.mipmap.filter_white_icon) {
            filtrateInfo.moduleType = 4;
            startForResultFiltrate(filtrateInfo)
        }

        // A sort change reloads without the loading overlay, keeping the current list visible.
        requireView().findViewById<SwitchTabRecycleView>(R.id.tab_rcy_desc).setTabListener { sortType, sortFieldType, position ->
            platformParam.sortType = sortType
            platformParam.sortFieldType = sortFieldType
            requestData(false)
        }

        requireView().findViewById<SwitchTabRecycleView>(R.id.tab_rcy_desc).setSwitchItemListener { position, bean ->
            // Only first-level items open a second-level page
            if (level == 1) {
                // The bundle sets level 2 and the tapped item's id, which the new instance reads
                // in onCreate and requestData; passing filtrateInfo keeps the same time range.
                var bundle = Bundle()

                bundle.putString("usageTitle", bean.title)
                bundle.putInt("level", 2)
                bundle.putString("levelId", bean.id);
                bundle.putSerializable("filtrateKey", filtrateInfo)
                startActivityToFragment(CompanyUsageFragment::class.java, bundle);
            }

        }
        requireView().findViewById<SwitchTabRecycleView>(R.id.tab_rcy_desc).emptyLayout.setErrorClickListener{v->
            requestData(true)
        }

        requestData(true)
    }

    override fun dataObserver() {
        // Each result clears the loading or error state, shows searchStr as the time label, and
        // gives the list and level to the shared adapter helper.
        getLiveData(CompanyUsageBeans::class.java).observe(this) {
            requireView().findViewById<SwitchTabRecycleView>(R.id.tab_rcy_desc).emptyLayout.showView()
            requireView().findViewById<TextView>(R.id.tv_time).text = it.searchStr
            val openOnlineList = it.openOnlineList
            AppTwoUtils.setUsageAdapter(openOnlineList, requireView().findViewById<SwitchTabRecycleView>(R.id.tab_rcy_desc), level)
        }
    }

    override fun getfilterType(): Int {
        return 0
    }

    override fun showError(state: Int, msg: String) {
        // The error text goes into the same empty layout whose error click retries with the
        // loading overlay.
        requireView().findViewById<SwitchTabRecycleView>(R.id.tab_rcy_desc).emptyLayout.showError(msg)
    }

    override fun setTitle(): String {
        return "在线开盘"
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code with RESULT_OK replaces the filter; the three time fields are
        // copied again as in initView, then the list reloads with loading shown.
        if (requestCode == 2457 && resultCode == RESULT_OK) {
            filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            platformParam.timeType = filtrateInfo.timeType
            platformParam.startTime = filtrateInfo.startTime
            platformParam.endTime = filtrateInfo.endTime
            requestData(true)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        level = getInt("level", 1)
    }
}
