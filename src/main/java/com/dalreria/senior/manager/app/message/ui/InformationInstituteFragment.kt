/*
 * Shows a paged, refreshable list of institute information items. Retry, pull-to-refresh,
 * load-more and reset set pageIndex before fetchData asks the view model for that page. The list
 * event then either replaces the list when on page 1 or appends to it. An empty page or an error
 * on a later page steps pageIndex back. Tapping an unread item remembers its position, and
 * onResume marks it read when the user comes back from the detail screen.
 */
package com.dalreria.senior.manager.app.message.ui

import android.os.Bundle
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.utils.FilterUtils
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.adapter.InstituteAdapter
import com.dalreria.senior.manager.app.message.bean.InstituteListBean
import com.dalreria.senior.manager.app.message.model.InformationInstituteViewModel
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.dalreria.senior.manager.lib.base.ui.BaseMFragment
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.message_fragment_institute_information.*

class InformationInstituteFragment : BaseUINewFragment<InformationInstituteViewModel>() {
    // The adapter holds this same list, so each change here is followed by a notify call.
    private var datas=ArrayList<InstituteListBean>()
    private var mAdapter: InstituteAdapter? = null
    // Counting starts at 1. Load-more increments it before the request, and an empty or failed
    // later page decrements it, so the next load-more asks for the same page again.
    private var pageIndex =1
    // -1 means no item is waiting to be marked read.
    private var currentNewsPosition=-1
    private var infoID:String?=null


    companion object {
        @JvmStatic
        fun newInstance() = InformationInstituteFragment()
    }

    fun setInfoID(infoID: String) {
        this.infoID = infoID
    }

    override fun initView() {
        super.initView()
        // The parent must be a BaseMFragment or null, otherwise this cast throws
        // ClassCastException.
        val fragmentIndex  =  FilterUtils.getFiltrateInfoOne(parentFragment as BaseMFragment<*>?)
        filtrateInfo = fragmentIndex

        mEmptyLayout.setErrorClickListener {
            pageIndex = 1
            fetchData(true)
        }
        mEmptyLayout.setMode(1)
        mEmptyLayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                // The pull indicator already shows progress, so no loading view is requested.
                pageIndex=1
                fetchData(false)
            }

            override fun onRefreshLoadMore() {
                pageIndex++
                fetchData(false)
            }
        })
        mAdapter = InstituteAdapter(datas)
        mEmptyLayout.setAdapter(mAdapter)
        mAdapter?.setOnItemClickListener { _, _, position ->
            val bean = datas.get(position)
            // Only unread items are recorded, so onResume does not touch items that are already
            // read.
            if (bean.isRead == 0) {
                currentNewsPosition = position
            }
            val fragment = ArouterNavigation.getFragment("/message/NewsDetailFragment")
            val bundle = Bundle()
            // A color resource id is passed, not a resolved color value.
            bundle.putInt("appbarColor", R.color.home_right_text_color)
            bundle.putString("infoId", bean.infoId)
            startActivityToFragment(fragment,bundle)
        }
        fetchData(true)
    }

    override fun dataObserver() {
        super.dataObserver()
        liveListEvent(InstituteListBean::class.java).observe(this) { vo ->
            mEmptyLayout.showView()
            mEmptyLayout.onRefreshComplete()
            // Page 1 replaces the list. For example, if load-more asks for page 3 and gets no
            // rows, pageIndex returns to 2 and the list is kept.
            if (pageIndex == 1) {
                datas.clear()
                mAdapter?.adaperNotifyDataSetChanged()
            }
            if (vo.data.size == 0) {
                if (pageIndex > 1) pageIndex--
            } else {
                datas.addAll(vo.data)
                mAdapter?.adaperNotifyDataSetChanged()
            }
            // The empty view appears only when nothing at all has been loaded, not when a later
            // page is empty.
            if (datas.size == 0) {
                mEmptyLayout.showEmpty()
            }
        }
    }


    fun fetchData(isShowLoading: Boolean) {
        if (isShowLoading) mEmptyLayout.showLoading()
        viewModel.getNewsList(pageIndex)
    }

    override fun onResume() {
        super.onResume()
        // The bounds check covers a refresh that shortened the list while the detail screen was
        // open.
        if (currentNewsPosition>=0 && currentNewsPosition < datas.size ) {
            datas[currentNewsPosition].isRead = 1
            mAdapter?.notifyItemChanged(currentNewsPosition)
            currentNewsPosition = -1
        }
    }
    override fun reset() {
        pageIndex = 1
        fetchData(true)
    }
    override fun setCreatedLayoutViewId() = R.layout.message_fragment_institute_information

    override fun showError(state: Int, msg: String) {
        mEmptyLayout.onRefreshComplete()
        // A failed page 4 sets pageIndex back to 3 and only shows a toast, keeping the loaded
        // rows; a failed first page replaces the list with the error view.
        if(pageIndex>1){
            pageIndex--
            toast(msg)
        }else {
            mEmptyLayout.showError(msg)
        }
    }


}
