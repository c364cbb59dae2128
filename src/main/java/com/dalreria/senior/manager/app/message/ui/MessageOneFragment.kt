/*
 * Shows a grid of article types above a paged, pull-to-refresh list of messages for the selected
 * type, and opens a detail screen when an item is tapped. Loading runs in two steps: getType asks
 * the view model for the types, the types observer then calls fetchData, and the list observer
 * merges each returned page into datas. The pageIndex counter and the shouldReset flag are shared
 * by these steps. When an unread item is opened, shouldReset makes the next type reload refresh
 * only the unread counts, without refetching or resetting the list. initAdapter must run before
 * any fetch, because fetchData dereferences mTypeAdapter.
 */
package com.dalreria.senior.manager.app.message.ui

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.manage.libcommon.ui.CustomerServiceFragment
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.adapter.InstituteAdapter
import com.dalreria.senior.manager.app.message.adapter.NewsTypeAdapter
import com.dalreria.senior.manager.app.message.bean.Infoarticletype
import com.dalreria.senior.manager.app.message.bean.InstituteListBean
import com.dalreria.senior.manager.app.message.model.InstituteViewModel
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.DividerGridItemDecoration
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

import kotlinx.android.synthetic.main.message_one_fragment.*

import ry.chartlibrary.utlis.ForPxTp

@Route(path = "/message/MessageOneFragment")
class MessageOneFragment : BaseUINewFragment<InstituteViewModel>() {
    companion object{
        /**
         * Set true in onResume and false in onDestroy, so other screens can check whether this
         * list has been shown and not yet destroyed.
         */
        var isNewsListFragment = false
    }
    var mAdapter: InstituteAdapter? = null
    var mTypeAdapter: NewsTypeAdapter? = null
    var types: ArrayList<Infoarticletype> = arrayListOf()
    var datas: ArrayList<InstituteListBean> = arrayListOf()
    /**
     * The 1-based page that fetchData requests. It rises on load-more and is rolled back when a
     * later page comes back empty or fails, so the same page is requested again next time.
     */
    var pageIndex = 1
    override fun initView() {
        super.initView()
        getHeaderLayout()?.navigationView?.setOnClickListener {
            // Posts to the openMenu bus channel instead of acting here; listeners of that channel
            // react to it.
            LiveEventBus.get<String>("openMenu").post("openMenu")
        }
        getHeaderLayout()?.menuOneView?.setOnClickListener {
            toScreenShare()
        }
        getHeaderLayout()?.menuTwoView?.setOnClickListener {
            customerService()
        }
        tvAllRead.setOnClickListener {
            mViewModel.updatemarkread()
        }
        // Retry restarts the whole chain from the type list, because the list request needs a
        // selected type id.
        mEmptyLayout.setErrorClickListener {
            pageIndex = 1
            getType()
        }
        // Pull-to-refresh restarts at page 1, while load-more requests the next page, which the
        // list observer appends.
        mEmptyLayout.setOnRefreshListener(object :
            MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                fetchData()
            }

            override fun onRefreshLoadMore() {
                pageIndex++
                fetchData()
            }
        })
        initAdapter()
        getType()
    }
    @BehaviorClick(code = "qy-0018")
    fun customerService() {
        startActivityToFragment(CustomerServiceFragment::class.java, null)
    }

    override fun dataObserver() {
        with(registerListObserver(Infoarticletype::class.java)) {
            // Replaces the types, then loads the first message page unless this reload came from
            // onResume after an unread item was opened. In both cases the flag is then cleared, so
            // later reloads fetch normally.
            observe(this@MessageOneFragment) {
                types.clear()
                types.addAll(it.data)
                mTypeAdapter?.adaperNotifyDataSetChanged()
                if (!shouldReset) {
                    fetchData()
                }
                shouldReset = false
            }
        }

        with(registerListObserver(InstituteListBean::class.java)) {
            observe(this@MessageOneFragment) {
                // Each response ends the loading and refresh states before its data is merged.
                mEmptyLayout.showView()
                mEmptyLayout.onRefreshComplete()
                // Page 1 replaces the list, and later pages append to it.
                if (pageIndex == 1) {
                    datas.clear()
                    mAdapter?.adaperNotifyDataSetChanged()
                }
                // An empty page beyond the first undoes the increment. For example, load-more
                // moves pageIndex from 3 to 4, no rows come back, and pageIndex returns to 3, so
                // the next load-more asks for 4 again.
                if (it.data.size == 0) {
                    if (pageIndex > 1) {
                        pageIndex--
                    }
                } else {
                    datas.addAll(it.data)
                    mAdapter?.adaperNotifyDataSetChanged()
                }
                // The empty state appears only when nothing at all is loaded, so an empty later
                // page keeps the existing rows.
                if (datas.size == 0) {
                    mEmptyLayout.showEmpty()
                }
                if (pageIndex == 1) {
                    // Returns to the top after a first-page load, so a refresh or type switch does
                    // not keep the old scroll offset.
                    mEmptyLayout.listView.scrollTo(0, 0)
                }
            }
        }
    }

    override fun getTitleId(): Any {
        return R.id.layout_title
    }

    fun fetchData() {
        // Requests page pageIndex for the checked type; the !! throws if this runs before
        // initAdapter.
        mViewModel.getPolyMsglist(2, mTypeAdapter!!.getTypeId(), pageIndex)
    }

    fun getType() {
        // During a shouldReset reload, the page number and the visible list are kept and no
        // loading screen is shown; only the types and their unread counts are refetched.
        if (!shouldReset) {
            pageIndex = 1
            mEmptyLayout.showLoading()
        }
        mViewModel.infoarticletype()
    }

    fun initAdapter() {
        mTypeAdapter = NewsTypeAdapter(types).apply {
            setOnItemClickListener { _, v, pos ->
                if (mTypeAdapter?.setCheckView(v, pos) == true) {
                    pageIndex = 1
                    fetchData()
                }
            }
        }
        // Lays out the types three per row with 10dp white dividers.
        newTypeGridView.layoutManager = GridLayoutManager(context, 3)
        newTypeGridView.addItemDecoration(
            DividerGridItemDecoration(
                context,
                -1, ForPxTp.dp2px(context, 10f),
                ForPxTp.dp2px(context, 10f),
                ContextCompat.getColor(context, R.color.white),
                false
            )
        )
        newTypeGridView.adapter = mTypeAdapter
        mAdapter = InstituteAdapter(datas)
        mEmptyLayout.setAdapter(mAdapter)
        mAdapter?.setOnItemClickListener { _, _, pos ->
            val bean = datas[pos]
            // mark as read locally; the type list is reloaded in onResume
            if (0 == bean.isRead) {
                // The flag makes onResume refetch the types so the unread counts update, while the
                // types observer skips reloading the list.
                shouldReset = true
                bean.isRead = 1
                mAdapter?.setData(pos, bean)
            }
            val f =
                ArouterNavigation.getFragment("/message/NewsDetailFragment")
            val bundle = Bundle()
            // NewsDetailFragment compares against this colour to decide what its history button
            // does.
            bundle.putInt("appbarColor", R.color.home_right_text_color)
            bundle.putString("infoId", bean.infoId)
            startActivityToFragment(f, bundle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isNewsListFragment = false
    }

    override fun onResume() {
        super.onResume()
        isNewsListFragment = true
        if (shouldReset) {
            getType()
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.message_one_fragment
    }

    override fun showError(state: Int, msg: String) {
        // State 1 is handled as a list load failure. On later pages the page is rolled back and a
        // toast is shown, keeping the loaded rows; on page 1 the error screen replaces the list.
        // Other states only show a toast.
        if (state == 1) {
            mEmptyLayout.onRefreshComplete()
            if (pageIndex > 1) {
                pageIndex--
                toast(msg)
            } else {
                mEmptyLayout.showError(msg)
            }
        } else {
            toast(msg)
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        // Clears the unread count on every type and marks every loaded item read, without a
        // reload.
        types.forEach {
            it.unReadNum = 0
        }
        datas.forEach {
            it.isRead = 1
        }
        mTypeAdapter?.adaperNotifyDataSetChanged()
        mAdapter?.adaperNotifyDataSetChanged()
    }
}
