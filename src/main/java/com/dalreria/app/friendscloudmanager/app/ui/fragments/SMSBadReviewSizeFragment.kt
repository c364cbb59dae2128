/*
 * Shows a paged list of unsatisfied service reviews for the current filter. Each request sends the
 * filter, the page index and a fixed row count to the view model. The LiveData result reaches
 * loadData, which appends the rows to listBeans, the list the adapter was built over.
 * Pull-to-refresh, the filter result and the error retry all reset the page index to 1, and
 * load-more advances it. showError undoes a failed later-page step so the next attempt asks for
 * the same page again.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.view.ViewTreeObserver

import com.dalreria.app.friendscloudmanager.app.adapter.SMSBadReviewDescAdapter
import com.dalreria.app.friendscloudmanager.app.common.JConstant
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SatisfactionList
import com.dalreria.app.friendscloudmanager.app.mvvm.model.SMSBadReviewDescModel
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.fragment_sms_badreview_size.*

class SMSBadReviewSizeFragment : BaseUIFragment<SMSBadReviewDescModel>() {
    // Built in onInitView over listBeans, so appending to that list and notifying is how new rows
    // appear.
    private var adapter: SMSBadReviewDescAdapter? = null
    // A 1-based page number; page 1 decides whether the loading, content, empty or error view
    // takes over the whole layout.
    private var pageIndex: Int = 1
    // Holds the rows of every page loaded so far, in load order.
    private val listBeans = mutableListOf<SatisfactionList.UnSatisfactionListBean>()


    override fun getfilterType(): Int {
        return if (isAreaManager) 7 else 4
    }

    override fun setTitle(): String {
        return "客户服务评价"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_sms_badreview_size
    }

    override fun dataObserver() {
        mViewModel!!.satisfactionListMutableLiveData.observe(this, {
            loadData(it)
        })
    }

    private fun requestData() {
        if (pageIndex == 1) {
            // Only the first page covers the layout with the loading view; later pages leave the
            // current rows visible.
            emptylayout.showLoading()
        }
        mViewModel!!.loadData(filtrateInfo, pageIndex, JConstant.MIN_PAGE_ROWS)
    }

    override fun onInitView() {
        val vto = headerlayout.viewTreeObserver
        vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed first so the sizing runs once, after the first layout
                // has given the header a real height.
                headerlayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                //拿到标题栏高度，设置顶部背景高度
                val titleHeight = headerlayout.height
                val layoutParams = iv.layoutParams
                // For example, a 150px header with dp_73 resolving to 219px gives the background
                // image a height of 369px.
                layoutParams.height =
                    titleHeight + resources.getDimensionPixelOffset(R.dimen.dp_73)
                iv.layoutParams = layoutParams
            }
        })

        //错误状态的点击事件
        emptylayout.setErrorClickListener {
            pageIndex = 1
            requestData()
        }

        //筛选条件
        headerLayout?.setmMenuOneIcon(R.mipmap.filter_white_icon) {
            // The chosen filter comes back through onActivityResult.
            FragmentUtil.startForResultFiltrate(thisFragment, filtrateInfo)
        }
        adapter = SMSBadReviewDescAdapter(
            thisContext, listBeans
        )
        // The adapter is attached before the first request so the first page has somewhere to go.
        emptylayout.adapter = adapter
        requestData()
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                // The list is cleared before requesting so the fresh first page is not appended
                // after stale rows.
                listBeans.clear()
                pageIndex = 1
                requestData()
            }

            override fun onRefreshLoadMore() {
                // If this page fails, showError steps the index back.
                pageIndex += 1
                requestData()
            }
        })
    }

    @BehaviorPage(code = "qy-0344")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }


    fun loadData(list: SatisfactionList?) {
        if (pageIndex == 1) {
            emptylayout.showView()
        }
        // This resets the white background that an earlier empty or error state may have set, and
        // ends any refresh or load-more in progress.
        emptylayout.setBackgroundColor(0)
        emptylayout.onRefreshComplete()
        tv_time.text = list!!.searchStr
        list.unSatisfactionList.apply {
            // A null or empty page adds nothing and skips the notify, so earlier rows stay as they
            // were.
            if (this != null && this.size > 0) {
                listBeans.addAll(this)
                emptylayout.notifyDataSetChanged()
            }
        }

        // The empty view shows only when no page so far has produced any rows.
        if (listBeans.size == 0) {
            emptylayout.setBackgroundColor(resources.getColor(R.color.common_white_bg))
            emptylayout.showEmpty()
        }
    }


    override fun showError(state: Int, msg: String) {
        emptylayout.onRefreshComplete()
        emptylayout.setBackgroundColor(resources.getColor(R.color.common_white_bg))
        // A failure on the first page replaces the whole view with a retryable error; a failure on
        // a later page steps the page back and goes to the base handler, keeping the loaded rows.
        if (pageIndex == 1) {
            emptylayout.showError(msg)
        } else {
            pageIndex--
            super.showError(state, msg)
        }
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code RESULT_OK with request 2457 carries a FiltrateInfo under "filtrateKey". It
        // replaces the current filter, its title goes into the header label, and the list restarts
        // from page 1.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            val filtrateInfo = data!!.getSerializableExtra("filtrateKey")
            filtrateInfo.apply {
                this@SMSBadReviewSizeFragment.filtrateInfo = filtrateInfo as FiltrateInfo
                tvHouses.text = filtrateInfo.titleName
                listBeans.clear()
                pageIndex = 1
                requestData()
            }

        }
    }

}
