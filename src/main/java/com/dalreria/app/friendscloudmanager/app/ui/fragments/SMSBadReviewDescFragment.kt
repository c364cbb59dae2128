/*
 * Shows one of two paged lists inside a parent CustomerServiceEvaluationFragment:
 * unsatisfied-rating entries or worksheet entries, chosen by the "type" argument. requestData asks
 * the view model for the current page using the parent's filter info. The results come back
 * through the observers in dataObserver and are merged by loadData into the list that the adapter
 * shares. Pull-to-refresh, the error retry and reset all restart at page 1. Load-more advances
 * pageIndex and is also triggered by an upward swipe at the bottom of the scroll view. A failed or
 * empty later page steps pageIndex back.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.core.widget.NestedScrollView
import com.dalreria.app.friendscloudmanager.app.adapter.SMSBadReviewDescAdapter
import com.dalreria.app.friendscloudmanager.app.adapter.WorkingsheetListAdapter
import com.dalreria.app.friendscloudmanager.app.common.JConstant
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SatisfactionList
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.WorksheetlistBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.SMSBadReviewDescModel
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.fragment_sms_badreview.*

class SMSBadReviewDescFragment : BaseUIFragment<SMSBadReviewDescModel>() {

    // Read from the arguments in getStateEventKey; until then it is empty, and an empty value
    // takes the worksheet branch in initView, reset and requestData.
    private var type: String = ""
    // One-based page number; 1 means the list is being replaced, higher values mean rows are
    // appended.
    private var pageIndex: Int = 1
    private var adapter: SMSBadReviewDescAdapter? = null
    private var worksheetAdapter: WorkingsheetListAdapter? = null
    // Only the list that matches the type is filled; each one is the same instance its adapter was
    // built with, so mutating it and notifying updates the view.
    private val listBeans: MutableList<SatisfactionList.UnSatisfactionListBean> = ArrayList()
    private val workSheetList: ArrayList<WorksheetlistBean.WorkSheetListBean> = ArrayList()
    var curY = 0f
    var lastY = 0f
    // Guards against firing autoLoadMore repeatedly during one swipe; it is cleared when a
    // response or error arrives.
    private var isLoadingMore = false

    @BehaviorPage
    override fun BehaviorStart(): String = super.BehaviorStart()

    override fun setCreatedLayoutViewId(): Int = R.layout.fragment_sms_badreview

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        emptylayout.setErrorClickListener {
            pageIndex = 1
            requestData()
        }
        emptylayout.setMode(3)
        emptylayout.listView.isNestedScrollingEnabled = false
        // The filter info and the adapter must come from the same branch as requestData, which
        // tests the same type string.
        if (type == "不满意评分") {
            filtrateInfo = (parentFragment as CustomerServiceEvaluationFragment).firstFiltrateInfo
            adapter = SMSBadReviewDescAdapter(getThisContext(), listBeans)
            emptylayout.setAdapter(adapter)
        } else {
            filtrateInfo = (parentFragment as CustomerServiceEvaluationFragment).secondFiltrateInfo
            worksheetAdapter = WorkingsheetListAdapter(getThisContext(), workSheetList)
            emptylayout.setAdapter(worksheetAdapter)
        }
        requestData()
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() { // 下拉刷新
                pageIndex = 1
                requestData()
            }

            override fun onRefreshLoadMore() { // 上拉加载更多
                pageIndex++
                requestData()
            }
        })

        // Swiping up once the scroll view has reached its bottom triggers loading the next page
        nestedScrollView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        curY = event.y
                        lastY = event.y
                    }

                    MotionEvent.ACTION_MOVE -> {
                        curY = event.y
                        var direction = curY - lastY
                        lastY = curY

                        // The bottom is reached when the child's height fits within scrollY plus
                        // the viewport height, e.g. child 2000, scrollY 1400, height 600 gives
                        // 2000 <= 2000. A direction below -30 means the finger moved up more than
                        // 30 px since the previous move event.
                        if ((v as NestedScrollView).getChildAt(0)
                                .measuredHeight <= v.scrollY + v.height &&
                            direction < -30f
                        ) {
                            // No load-more on an empty list, so an empty result doesn't keep
                            // requesting further pages.
                            if (listBeans.size > 0 || workSheetList.size > 0) {
                                if (!isLoadingMore) {
                                    emptylayout.pullToRefreshView.autoLoadMore()
                                    isLoadingMore = true
                                }
                                return false
                            }
                        }
                    }

                    MotionEvent.ACTION_UP -> {
                        lastY = 0f
                    }
                }
                // Returning false leaves the event to the scroll view, so normal scrolling still
                // happens.
                return false
            }

        })
    }


    override fun dataObserver() {
        // Each observer passes null for the other argument; loadData uses a null SatisfactionList
        // to select the worksheet branch.
        viewModel.satisfactionListMutableLiveData.observe(this) {
            isLoadingMore = false
            loadData(it, null)
        }

        registerObserver(WorksheetlistBean::class.java).observe(this) {
            isLoadingMore = false
            loadData(null, it)
        }
    }

    override fun getBehaviorCode(): String {
        return super.getBehaviorCode()
    }

    override fun getStateEventKey(): String {
        // Stores the type as a side effect, so the branch logic depends on this having run.
        type = getAString("type")
        return type
    }

    override fun reset() {
        assert(parentFragment != null)
        // Picks the same filter source as initView, so a reset re-reads filters the parent may
        // have changed.
        filtrateInfo = if (type == "不满意评分")
            (parentFragment as CustomerServiceEvaluationFragment).firstFiltrateInfo
        else
            (parentFragment as CustomerServiceEvaluationFragment).secondFiltrateInfo
        pageIndex = 1
        requestData()
        // Cleared only after the new page-1 request is issued.
        shouldReset = false
    }

    companion object {
        fun getInstance(type: String?, code: String): SMSBadReviewDescFragment {
            val fragment: SMSBadReviewDescFragment = SMSBadReviewDescFragment()
            val bundle: Bundle = Bundle()
            bundle.putString("type", type)
            // Stored under this key in the arguments; the shown code doesn't read it back.
            bundle.putString("behaviorCodeName", code)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun loadData(
        list: SatisfactionList?,
        worksheetlistBean: WorksheetlistBean?
    ) {
        // On page 1 only the list matching the non-null result is cleared, and its search string
        // is passed back to the parent.
        if (pageIndex == 1) {
            emptylayout.showView()
            if (worksheetlistBean != null) {
                workSheetList.clear()
                (parentFragment as CustomerServiceEvaluationFragment).setSecondSearchTime(
                    worksheetlistBean.searchStr)
            }
            if (list != null) {
                listBeans.clear()
                (parentFragment as CustomerServiceEvaluationFragment).setFirstSearchTime(
                    list.searchStr)
            }
        }
        emptylayout.setBackgroundColor(0)
        emptylayout.onRefreshComplete()
        if (null != list) {
            if (list.unSatisfactionList?.isNotEmpty() == true) {
                listBeans.addAll(list.unSatisfactionList)
                emptylayout.notifyDataSetChanged()
            } else {
                // An empty later page undoes the increment, e.g. pageIndex 3 empty becomes 2, so
                // the next load-more asks for page 3 again.
                if (pageIndex >= 2) {
                    pageIndex--
                }
            }
            // The empty view shows only when nothing has been accumulated, not merely when the
            // last page came back empty.
            if (listBeans.size == 0) {
                emptylayout.setBackgroundColor(resources.getColor(R.color.common_white_bg))
                emptylayout.showEmpty()
            }
        } else {
            if (worksheetlistBean?.workSheetList?.isNotEmpty() == true) {
                workSheetList.addAll(worksheetlistBean.workSheetList)
                emptylayout.notifyDataSetChanged()
            } else {
                if (pageIndex >= 2) {
                    pageIndex--
                }
            }
            if (workSheetList.size == 0) {
                emptylayout.setBackgroundColor(resources.getColor(R.color.common_white_bg))
                emptylayout.showEmpty()
            }
        }

    }

    override fun showError(state: Int, msg: String) {
        isLoadingMore = false
        emptylayout.onRefreshComplete()
        emptylayout.setBackgroundColor(resources.getColor(R.color.common_white_bg))
        // A failed first page replaces the list with the error view; a failed later page keeps the
        // rows shown, steps back one page and only shows a toast.
        if (pageIndex == 1) {
            emptylayout.showError(msg)
        } else {
            if (pageIndex >= 2) {
                pageIndex--
            }
            toast(msg)
        }
    }

    private fun requestData() {
        // The loading view is shown only for a full reload, so load-more keeps the current rows
        // visible.
        if (pageIndex == 1) {
            emptylayout.showLoading()
        }
        if (type == "不满意评分") {
            // Only this branch passes a page size; fetchWorkData receives just the filter and
            // page.
            viewModel.loadData(filtrateInfo, pageIndex, JConstant.MIN_PAGE_ROWS)
        } else {
            viewModel.fetchWorkData(filtrateInfo, pageIndex)
        }
    }
}
