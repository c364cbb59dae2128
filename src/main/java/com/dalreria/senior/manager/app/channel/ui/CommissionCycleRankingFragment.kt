/*
 * Shows a paged, sortable commission-cycle ranking at one of two levels. With no "levelId"
 * argument it is level 1, and with one it is level 2; tapping a row opens another instance of this
 * fragment for that row's id and carries the current filter. Every load goes through getData,
 * which sends levelId, level, the filter's time range, pageIndex and the sort fields to the view
 * model, and results come back through the CommissionCycleBean observer. pageIndex and allList are
 * shared state: onRefresh resets to page 1, load-more increments, and the observer or showError
 * steps pageIndex back when a later page yields nothing or fails. A new filter arrives through
 * onActivityResult and triggers a refresh.
 */
package com.dalreria.senior.manager.app.channel.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.mvvm.entity.CommissionCycleBean
import com.dalreria.senior.manager.app.channel.mvvm.entity.CommissionListBean
import com.dalreria.senior.manager.app.channel.mvvm.model.CommissionViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.channel_fragment_commission_cycle.*

class CommissionCycleRankingFragment :
    BaseUINewFragment<CommissionViewModel>(), MaterialRefreshListener {
    // The tracking start hook reports the same parameter string as sharing, which is built from
    // level.
    @BehaviorPage(code = "qy-0195")
    override fun BehaviorStart(): String {
        return getShareBehaviorParam()
    }

    override fun getShareBehaviorCode(): String {
        return "qy-0196"
    }

    // Empty for the top level; onCreate fills it from the "levelId" argument, and a non-empty
    // value switches level to 2.
    private var levelId: String = ""
    private var level: Int = 1
    // One-based page number; the observer and showError both read it to tell a first load from a
    // load-more.
    private var pageIndex = 1
    // Numeric sort field sent to the view model; the active tab listener parses it from the tab's
    // item data, so a tab value "2" gives 2.
    private var sortFieldType: Int = 1
    private var sortType: String = "ASC"
    private var sortFiledType: String = "growthCount"
    // Rows gathered across pages: replaced on page 1, appended on later pages, then passed whole
    // to getSwitchTabData.
    private val allList: MutableList<CommissionListBean> = mutableListOf()
    override fun initView() {
        super.initView()
        filtrateInfo.filtrateType = 0
        // The child gets the row id as levelId, so its onCreate sets level 2, and it receives the
        // same FiltrateInfo so the time range carries over.
        switchRecyclerView.setSwitchItemListener { _, itemData ->
            val bundle = Bundle()
            bundle.putString("levelId", itemData.id)
            bundle.putSerializable("filtrateKey", filtrateInfo)
            startActivityToFragment(CommissionCycleRankingFragment::class.java, bundle)
        }
        switchRecyclerView.emptyLayout.setMode(1)
        switchRecyclerView.emptyLayout.setOnRefreshListener(this)
        switchRecyclerView.emptyLayout.setErrorClickListener { _ ->
            onRefresh()
        }
        headerlayout.setTitleText(if (level == 1) "全民营销结佣周期排行-公司" else "全民营销结佣周期排行-项目")
        getHeaderLayout()?.menuOneView?.setOnClickListener(View.OnClickListener { v ->
            startForResultFiltrate(filtrateInfo)
        })
        getHeaderLayout()?.menuTwoView?.setOnClickListener(View.OnClickListener { v ->
            toScreenShare()
        })
        switchRecyclerView.setTabListener { sortType, sortTypeIndex, itemTabData ->
            this.sortType = sortType
            this.sortFiledType = itemTabData
            getData()
        }
        // The first load runs here: onRefresh resets to page 1 and shows the loading view before
        // requesting.
        onRefresh()
        // replaces the tab listener set above
        switchRecyclerView.setTabListener { sortType, sortTypeIndex, itemTabData ->
            this.sortType = sortType
            sortFieldType = itemTabData.toInt()
            onRefresh()
        }
    }


    override fun dataObserver() {
        registerObserver(CommissionCycleBean::class.java).observe(this, { bean ->
            mCommissionCycleTvTime.text = bean.roundTime
            switchRecyclerView.emptyLayout.onRefreshComplete()
            // An empty later page means the end was reached, so the page index is rolled back and
            // the next load-more asks for that page again, while the shown rows stay as they were.
            if (bean.dataList == null || bean.dataList.isEmpty()) {
                if (pageIndex == 1) {
                    switchRecyclerView.emptyLayout.showEmpty()
                } else {
                    pageIndex--
                    return@observe
                }
            } else {
                switchRecyclerView.emptyLayout.showView()
                switchRecyclerView.emptyLayout.listView.scrollTo(0, 0)
                if (pageIndex == 1) {
                    allList.clear()
                    allList.addAll(bean.dataList)
                } else {
                    allList.addAll(bean.dataList)
                }
                // One sort direction per tab position, so the first two tabs sort ascending and
                // the last two descending.
                switchRecyclerView.setSortTypeList(arrayListOf("ASC", "ASC", "DESC", "DESC"))
                switchRecyclerView.setData(bean.getSwitchTabData(allList))
            }
        })

    }

    fun getData() {
        // Defaults are filled in first because timeType is converted with toInt in the call below.
        setFiltrateInfoNoNull()
        viewModel.getcommissionlist(
            levelId,
            level,
            filtrateInfo.timeType.toInt(),
            filtrateInfo.startTime,
            filtrateInfo.endTime,
            pageIndex,
            sortFieldType,
            sortType,
            false
        )
    }

    override fun getShareBehaviorParam(): String {
        return BehaviorBuilder.Build().setParam("level", level).toString()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.channel_fragment_commission_cycle
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 2457 is taken; its "filtrateKey" extra replaces the
        // whole filter, and the list reloads from page 1.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            var filtrate =
                data?.getSerializableExtra("filtrateKey") as FiltrateInfo
            filtrateInfo = filtrate
            onRefresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        levelId = getAString("levelId")
        if (!TextUtils.isEmpty((levelId))) {
            level = 2
        }
    }

    override fun onRefresh() {
        pageIndex = 1
        switchRecyclerView.emptyLayout.showLoading()
        getData()
    }

    override fun onRefreshLoadMore() {
        pageIndex += 1
        getData()
    }

    fun setFiltrateInfoNoNull() {
        if (filtrateInfo.timeType == null) {
            // A missing time type defaults to 5, and missing start and end times become empty
            // strings.
            filtrateInfo.timeType = 5
        }
        if (filtrateInfo.startTime == null) {
            filtrateInfo.startTime = ""
        }
        if (filtrateInfo.endTime == null) {
            filtrateInfo.endTime = ""
        }
    }


    override fun showError(state: Int, msg: String) {
        // A failure on the first page replaces the list with the error view; later pages keep the
        // loaded rows, toast, and step the page index back.
        if (pageIndex == 1) {
            switchRecyclerView.emptyLayout.showError(msg)
        } else {
            pageIndex--
            switchRecyclerView.emptyLayout.onRefreshComplete()
            toast(msg)
        }
    }
}
