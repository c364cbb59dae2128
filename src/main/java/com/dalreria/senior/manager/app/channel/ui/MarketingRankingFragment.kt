/*
 * Shows a paged, sortable ranking list of all-staff marketing performance. The sort, paging and
 * time fields are passed by fetchData to MarketingViewModel, and each MareketingRankingBean result
 * comes back through the observer in dataObserver, which fills the switch tab list. Tapping a row
 * opens another instance of this fragment one level deeper for that row's id. A filter screen
 * result arrives in onActivityResult, which replaces the time range and reloads from page one.
 * level and companyId are read from the arguments only in getStateEventKey, so until that runs,
 * fetchData and the share parameters use 1 and an empty string.
 */
package com.dalreria.senior.manager.app.channel.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.listeners.SwitchItemListener
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.widget.ManagerEmptyLayout
import com.dalreria.manage.libcommon.widget.SwitchTabRecycleView
import com.dalreria.senior.manager.app.channel.R
import com.dalreria.senior.manager.app.channel.mvvm.entity.MareketingRankingBean
import com.dalreria.senior.manager.app.channel.mvvm.model.MarketingViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

/**
 * 全民营销业绩排行榜
 */
class MarketingRankingFragment : BaseUINewFragment<MarketingViewModel>() {
    /**
     * One-based page number. New sorts, filter results and pull-to-refresh reset it to 1. Load
     * more increments it, and the observer undoes that when the page comes back empty.
     */
    private var pageIndex = 1
    private var sort = ""
    /**
     * Sort direction sent to the view model; replaced by the sortType reported by the tab header.
     */
    private var order = "DESC"
    /**
     * Time range code sent with each request; stays 5 until a FiltrateInfo supplies one.
     */
    private var timeType = 5
    private var startTime = ""
    private var endTime = ""

    private var companyId = ""
    /**
     * Drill-down depth. A row tap opens the next screen with level + 1, so level 1 opens level 2.
     */
    private var level = 1

    /**
     * isShowLoding puts the empty layout into its loading state first; isShowProgress is only
     * forwarded to the view model.
     */
    private fun fetchData(isShowLoding: Boolean, isShowProgress: Boolean) {
        if (isShowLoding) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
        }
        viewModel.getfullmarketinglist(
            sort,
            order,
            pageIndex,
            timeType,
            startTime,
            endTime,
            companyId,
            isShowProgress,
            level
        )
    }

    @BehaviorPage(code = "qy-0218")
    override fun BehaviorStart(): String {
        return getShareBehaviorParam()
    }

    override fun initView() {
        (getSerializable("filtrateInfo") as? FiltrateInfo)?.let {
            filtrateInfo = it
            startTime = filtrateInfo.startTime ?: ""
            endTime = filtrateInfo.endTime ?: ""
            timeType = filtrateInfo.timeType.toInt()
        }
        // Set on every initView, whether or not a filter argument was supplied.
        filtrateInfo.moduleType = 3

        headerLayout?.menuOneView?.setOnClickListener {
            startForResultFiltrate(filtrateInfo)
        }
        headerLayout?.menuTwoView?.setOnClickListener {
            toScreenShare()
        }


        // keyVelue becomes the sort key and sortType the direction. The list then restarts at page
        // 1 and is fetched without the loading overlay.
        requireView().findViewById<SwitchTabRecycleView>(R.id.switchRecyclerView).setTabListener { sortType, _, keyVelue ->
            sort = keyVelue
            order = sortType
            pageIndex = 1
            fetchData(false, true)
        }
        requireView().findViewById<SwitchTabRecycleView>(R.id.switchRecyclerView)
            .setSwitchItemListener(object :
                SwitchItemListener {
                override fun onItemClick(
                    position: Int,
                    item: SwitchTabData.listBean?
                ) {
                    val bundle = Bundle()
                    bundle.putInt("level", level + 1)
                    // The non-null assertion throws if the list reports a tap with a null item.
                    bundle.putString("companyId", item!!.id)
                    // Passes the current filter on, so the child level opens with the same time
                    // range.
                    bundle.putSerializable("filtrateInfo", filtrateInfo)
                    startActivityToFragment(MarketingRankingFragment::class.java, bundle)
                }

            })

        requireView().findViewById<SwitchTabRecycleView>(R.id.switchRecyclerView)
            .emptyLayout.setMode(1)

        requireView().findViewById<SwitchTabRecycleView>(R.id.switchRecyclerView).emptyLayout.setOnRefreshListener(object :
            MaterialRefreshListener {

            override fun onRefresh() {
                pageIndex = 1
                fetchData(false, false)
            }

            // If the next page comes back empty, the observer steps pageIndex back. For example,
            // an empty page 3 returns it to 2, so the next load more asks for 3 again.
            override fun onRefreshLoadMore() {
                pageIndex++
                fetchData(false, false)
            }
        })


        //进行数据重试请求的点击监听
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).setErrorClickListener {
            fetchData(true, false)
        }

        //触发数据请求
        fetchData(true, false)

    }


    override fun dataObserver() {
        // Each result shows the content, ends any refresh, updates the time label, scrolls the
        // list to the top and builds the tab data for the current pageIndex.
        registerObserver(MareketingRankingBean::class.java).observe(this) {
            requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showView()
            requireView().findViewById<SwitchTabRecycleView>(R.id.switchRecyclerView)
                .emptyLayout.onRefreshComplete()
            requireView().findViewById<TextView>(R.id.tv_time).text = it.timeShowStr
            requireView().findViewById<SwitchTabRecycleView>(R.id.switchRecyclerView)
                .emptyLayout.listView.scrollTo(0, 0)
            requireView().findViewById<SwitchTabRecycleView>(R.id.switchRecyclerView)
                .setData(it.getSwitchTabData(pageIndex))


            // Undoes the increment from load more when a later page is empty; the first page is
            // never rolled back.
            if (pageIndex > 1 && it.dataList.size == 0) {
                pageIndex--
            }
        }
    }


    override fun getShareBehaviorParam(): String {
        return BehaviorBuilder.Build()
            .setParam("companyId", companyId)
            .setParam("level", level)
            .toString()
    }

    override fun getShareBehaviorCode(): String {
        return "qy-0220"
    }

    /**
     * Has a side effect: besides building the key, it loads level and companyId from the arguments
     * that fetchData and getShareBehaviorParam depend on.
     */
    override fun getStateEventKey(): String {
        level = getInt("level", 1)
        companyId = getAString("companyId")
        return level.toString()
    }

    override fun getfilterType(): Int {
        return 0
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.channel_fragment_marketingranking
    }

    override fun showError(state: Int, msg: String) {
        requireView().findViewById<ManagerEmptyLayout>(R.id.emptylayout).showError(msg)
    }


    override fun setTitle(): String {
        return "全民营销业绩排行榜"
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 2457 is handled. A missing "filtrateKey" extra
        // throws NullPointerException, and an extra of another type fails the cast.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            filtrateInfo = (data?.getSerializableExtra("filtrateKey")
                    ?: throw NullPointerException("null cannot be cast to non-null type com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo")) as FiltrateInfo
            startTime = filtrateInfo.startTime ?: ""
            endTime = filtrateInfo.endTime ?: ""
            timeType = filtrateInfo.timeType.toInt()
            pageIndex = 1
            fetchData(true, false)
        }
    }

}
