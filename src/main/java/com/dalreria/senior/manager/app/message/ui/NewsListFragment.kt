/*
 * Shows a paged news list filtered by a grid of type tags, with both lists fed by
 * InstituteViewModel through list observers. Loading starts with getType, whose type result
 * triggers fetchData for the selected tag and the current pageIndex. The news result replaces the
 * list on page 1 and appends to it on later pages. Pull-to-refresh, error retry and tag clicks
 * reset pageIndex to 1, while load-more increments it and rolls it back when a page comes back
 * empty or fails. Opening an unread item marks it read locally and sets shouldReset, so the next
 * onResume refetches the types. A static flag records whether an instance has been resumed and not
 * yet destroyed.
 */
package com.dalreria.senior.manager.app.message.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.adapter.InstituteAdapter
import com.dalreria.senior.manager.app.message.adapter.NewsTypeAdapter
import com.dalreria.senior.manager.app.message.bean.Infoarticletype
import com.dalreria.senior.manager.app.message.bean.InstituteListBean
import com.dalreria.senior.manager.app.message.model.InstituteViewModel
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.prinolor.app.lib.refreshlayout.DividerGridItemDecoration
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.message_fragment_news_list.*
import ry.chartlibrary.utlis.ForPxTp

/**
 * 资讯二级列表页面
 */
@Route(path = "/message/NewsListFragment")
class NewsListFragment : BaseUINewFragment<InstituteViewModel>() {

    var mAdapter: InstituteAdapter? = null //资讯adapter
    var mTypeAdapter: NewsTypeAdapter? = null //资讯 标签类型adapter
    var types: ArrayList<Infoarticletype> = arrayListOf() //资讯 标签类型
    var datas: ArrayList<InstituteListBean> = arrayListOf() //资讯
    /**
     * Page 1 results replace datas and later pages are appended, so this must be reset to 1 before
     * any fresh load.
     */
    var pageIndex: Int = 1 //资讯 当前页码

    override fun onInitView() {
        super.onInitView()
        if (getParentFragment() is InformationFragment) { //消息-资讯页面 跳过来的话 不显示标题栏
            headerlayout.visibility = View.GONE
        }
        headerlayout.getMenuOneView().setOnClickListener { //一键已读
            mViewModel.updatemarkread()
        }

        //空状态   加载页面错误点击
        mEmptyLayout.setErrorClickListener {
            // Retry restarts from the types rather than from fetchData, because fetchData needs
            // the selected type id from mTypeAdapter.
            pageIndex = 1
            getType()
        }

        //下拉刷新和上拉加载更多
        mEmptyLayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                fetchData()
            }

            override fun onRefreshLoadMore() {
                pageIndex += 1
                fetchData()
            }
        })
        initAdapter()
        getType()
    }

    override fun dataObserver() {
        //资讯 标签类型
        registerListObserver(Infoarticletype::class.java).observe(this@NewsListFragment, Observer {
            types.clear()
            types.addAll(it.data)
            mTypeAdapter?.adaperNotifyDataSetChanged()
            // In a shouldReset reload only the tags, with their unread counts, are refreshed and
            // the news list is kept; the flag is then cleared so later type results fetch news
            // again.
            if (!shouldReset) {
                fetchData()
            }
            shouldReset = false
        })

        //资讯
        registerListObserver(InstituteListBean::class.java).observe(this@NewsListFragment, Observer {
            mEmptyLayout.showView()
            mEmptyLayout.onRefreshComplete()

            // A refresh after two pages leaves only the fresh first page, because the old items
            // are dropped before the new ones are added.
            if (pageIndex == 1) {
                datas.clear()
                mAdapter?.adaperNotifyDataSetChanged()
            }

            // An empty later page undoes the increment from onRefreshLoadMore: pageIndex 3 returns
            // to 2, so the next load-more asks for page 3 again.
            if (it.data.size == 0) {
                if (pageIndex > 1) {
                    pageIndex -= 1
                }
            } else {
                datas.addAll(it.data)
                mAdapter?.adaperNotifyDataSetChanged()
            }

            if (datas.size == 0) {
                mEmptyLayout.showEmpty()
            }
            if (pageIndex == 1) {
                mEmptyLayout.getListView().scrollTo(0, 0)
            }
        })
    }

    /**
     * 资讯 请求数据
     */
    fun fetchData() {
        // The first argument is always 2, and mTypeAdapter is dereferenced with !!, so initAdapter
        // must run before this is called.
        mViewModel.getPolyMsglist(2, mTypeAdapter!!.getTypeId(), pageIndex)
    }

    /***
     * 资讯 类别
     */
    fun getType() {
        // During a shouldReset reload the page and the visible list are kept, with no loading
        // view.
        if (!shouldReset) {
            pageIndex = 1
            mEmptyLayout.showLoading()
        }
        mViewModel.infoarticletype()
    }

    /**
     * 资讯
     */
    fun initAdapter() {
        mTypeAdapter = NewsTypeAdapter(types)
        if (mTypeAdapter != null) {
            mTypeAdapter!!.setOnItemClickListener { adapter, view, position ->
                if (mTypeAdapter?.setCheckView(view, position) == true) {
                    pageIndex = 1
                    fetchData()
                }
            }
        }
        newTypeGridView.setLayoutManager(GridLayoutManager(context, 3)) //资讯 类型
        newTypeGridView.addItemDecoration(
            DividerGridItemDecoration(context, -1, ForPxTp.dp2px(context, 10f),
                ForPxTp.dp2px(context, 10f), ContextCompat.getColor(context!!, R.color.white),
                false))
        newTypeGridView.setAdapter(mTypeAdapter) //资讯 标签类型

        mAdapter = InstituteAdapter(datas)
        mEmptyLayout.setAdapter(mAdapter)

        if (mAdapter != null) {
            mAdapter!!.setOnItemClickListener { adapter, view, position ->
                var bean = datas.get(position)
                // The item is marked read locally so the row updates at once, and shouldReset
                // makes onResume reload the types when the user returns.
                if (bean.isRead == 0) {
                    shouldReset = true
                    bean.isRead = 1
                    mAdapter?.setData(position, bean)
                }
                var arguments = Bundle()
                arguments.putInt("appbarColor", R.color.home_page_color)
                arguments.putString("infoId", bean.infoId)
                startActivityToFragment(ArouterNavigation.getFragment("/message/NewsDetailFragment"), arguments)
            }
        }
    }

    companion object {
        /**
         * Shared by all instances: onResume sets it to true and onDestroy sets it to false.
         */
        private var isNewsListFragment = false
        fun isNewsListFragment(): Boolean {
            return isNewsListFragment
        }

        fun setNewsListFragment(newsListFragment: Boolean) {
            isNewsListFragment = newsListFragment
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

    /**
     * 资讯一键已读 成功
     */
    override fun showSuccess(state: Int, msg: String) {
        // After one-tap read succeeds, the unread counts and read flags are cleared locally
        // instead of being refetched.
        types.forEach {
            it.unReadNum = 0
        }
        datas.forEach {
            it.isRead = 1
        }
        mTypeAdapter?.adaperNotifyDataSetChanged()
        mAdapter?.adaperNotifyDataSetChanged()
    }

    /**
     * 请求失败
     */
    override fun showError(state: Int, msg: String) {
        // State 1 is handled as a list-load failure: a failed later page rolls back pageIndex and
        // only toasts, while page 1 shows the error view, whose click retries through getType.
        if (state == 1) {
            mEmptyLayout.onRefreshComplete()
            if (pageIndex > 1) {
                pageIndex -= 1
                toast(msg)
            } else {
                mEmptyLayout.showError(msg)
            }
        } else {
            toast(msg)
        }
    }

    override fun setTitle(): String? {
        return "示例咨讯"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.message_fragment_news_list
    }
}
