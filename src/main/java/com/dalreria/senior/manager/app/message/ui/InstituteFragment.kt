/*
 * Shows a paged list of InstituteListBean items inside mEmptyLayout and loads each page through
 * the view model, using pageIndex as the shared page counter. Refresh, load-more, retry and reset
 * set pageIndex and then call fetchData. Results come back in dataObserver, which replaces the
 * list on page 1 and appends on later pages. An empty later page or a failed load moves pageIndex
 * back one page. Tapping an unread item sets shouldReset, so onResume reloads from page 1 after
 * the detail screen closes.
 */
package com.dalreria.senior.manager.app.message.ui

import android.os.Bundle
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.utils.FilterUtils
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.adapter.InstituteAdapter
import com.dalreria.senior.manager.app.message.bean.InstituteListBean
import com.dalreria.senior.manager.app.message.model.InstituteViewModel
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.dalreria.senior.manager.lib.base.ui.BaseMFragment
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.message_fragment_institute.*

class InstituteFragment : BaseUINewFragment<InstituteViewModel>() {
    var mAdapter: InstituteAdapter? = null
    // The adapter holds this same list instance, so the list is changed in place and the adapter
    // is then notified.
    var datas: ArrayList<InstituteListBean> = ArrayList()

    /**
     * 记录翻页页数
     */
    var pageIndex: Int = 1

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.message_fragment_institute
    }



    override fun initView(){
        super.initView()
        // The parent fragment is cast as nullable, so this fragment also works when it has no
        // parent.
        val info=FilterUtils.getFiltrateInfoOne(this.parentFragment as BaseMFragment<*>?)
        filtrateInfo = info
        mEmptyLayout.setErrorClickListener({
            pageIndex = 1
            fetchData(true)
        })
        mEmptyLayout.setMode(1)
        mEmptyLayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                fetchData(false)
            }

            override fun onRefreshLoadMore() {
                // This moves to the next page before the request. dataObserver or showError moves
                // it back if that page comes back empty or fails.
                pageIndex += 1
                fetchData(false)
            }
        })
        mEmptyLayout.setErrorClickListener({
            pageIndex = 1
            fetchData(true)
        })
        mAdapter = InstituteAdapter(datas)
        mEmptyLayout.setAdapter(mAdapter)
        mAdapter?.setOnItemClickListener { _, _, position ->
            val bean=datas[position]
            if(bean.isRead==0) {
                shouldReset=true
            }
            val routerFragment= ArouterNavigation.getFragment("/message/NewsDetailFragment")
            val bundle= Bundle()
            bundle.putInt("appbarColor", R.color.home_right_text_color)
            bundle.putString("infoId", bean.infoId)
            startActivityToFragment(routerFragment,bundle)
        }
        fetchData(true)
    }

    override fun dataObserver() {
        super.dataObserver()
        registerListObserver(InstituteListBean::class.java).observe(this, {
            mEmptyLayout.showView()
            mEmptyLayout.onRefreshComplete()
            // A first-page result replaces the old rows instead of adding to them.
            if (this.pageIndex == 1) {
                datas.clear()
                mAdapter?.adaperNotifyDataSetChanged()
            }
            if (it.data.size == 0) {
                // For example, if load-more asks for page 3 and gets nothing, pageIndex drops back
                // to 2, so the next load-more asks for page 3 again.
                if (this.pageIndex > 1) {
                    this.pageIndex -= 1
                }
            } else {
                datas.addAll(it.data)
                mAdapter?.adaperNotifyDataSetChanged()
            }
            // The empty state shows only when no rows have built up across pages.
            if (datas.size == 0) {
                mEmptyLayout.showEmpty()
            }
        })
    }
    fun fetchData(isShowLoading: Boolean) {
        if (isShowLoading) {
            mEmptyLayout.showLoading()
        }
        // This only sends the request for the current pageIndex. The list changes later, when
        // dataObserver receives the result.
        mViewModel!!.getPolyMsglist(1,0, pageIndex)
    }
    override fun onResume() {
        super.onResume()
        // The flag is cleared before reset, so the reload happens once for each tap on an unread
        // item.
        if(isAdded&&shouldReset){
            shouldReset=false
            reset()
        }
    }
    override fun reset() {
        this.pageIndex = 1
        fetchData(false)
    }

    override fun showError(state: Int, msg: String) {
        mEmptyLayout.onRefreshComplete()
        // When a later page fails, the rows already shown stay visible and only a toast appears.
        // When the first page fails, the error view appears, and its click listener retries page
        // 1.
        if (this.pageIndex > 1) {
            this.pageIndex -= 1
            toast(msg)
        } else {
            mEmptyLayout.showError(msg)
        }
    }
}
