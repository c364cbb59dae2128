/*
 * Shows a paged list of daily entries in a refresh layout. onInitView wires retry, refresh and
 * load-more so that each one sets pageIndex and then calls fetchData, which asks NewsViewModel for
 * that page. Results come back through the list observer registered in dataObserver, and failures
 * come through showError. Both of these adjust the shared pageIndex and datas.
 */
package com.dalreria.senior.manager.app.message.ui

import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.senior.manager.app.message.R
import com.dalreria.senior.manager.app.message.adapter.CaseCourtDailyAdapter
import com.dalreria.senior.manager.app.message.bean.CaseCourtDailyBean
import com.dalreria.senior.manager.app.message.model.NewsViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.message_fragment_casecourtdaily.*

@Route(path = "/message/CaseCourtDailyFragment")
class CaseCourtDailyFragment: BaseUINewFragment<NewsViewModel>() {
    var type:String? = null
    var title:String? = null
    // pageIndex is 1-based. It is reset to 1 on refresh or retry, raised on load-more, and lowered
    // again when a later page returns empty or fails.
    var pageIndex = 1
    // datas holds every loaded page, and the adapter is given this same list each time.
    var datas = ArrayList<CaseCourtDailyBean>()
    var adapter: CaseCourtDailyAdapter? = null
    @BehaviorPage(code = "qy-0025")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }
    override fun onInitView() {
        val i = getInt("moduleType")
        // moduleType 0 picks the home background; any other value picks message_top.
        headerlayout.setBackgroundResource( if (i == 0) R.mipmap.home_bg_home_short else R.mipmap.message_top)
        adapter =CaseCourtDailyAdapter()
        emptylayout.setAdapter(adapter)
        emptylayout.setErrorClickListener(View.OnClickListener {
            pageIndex = 1
            fetchData(true)
        })
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                fetchData(false)
            }

            override fun onRefreshLoadMore() {
                pageIndex++
                fetchData(false)
            }
        })
        fetchData(true)

    }

    override fun dataObserver() {
        super.dataObserver()
        // Page 1 clears datas before adding. For example, if page 3 comes back empty, pageIndex
        // drops to 2, so the next load-more asks for 3 again.
        registerListObserver(CaseCourtDailyBean::class.java).observe(this, Observer {
            emptylayout.showView()
            emptylayout.onRefreshComplete()
            if (pageIndex == 1)
                datas.clear()
            if (it.data.size > 0)
                datas.addAll(it.data)
            else
                if (pageIndex > 1)
                    --pageIndex
            adapter?.setList(datas)
            // The empty view shows only when no rows are held, so an empty later page keeps the
            // earlier rows.
            if (datas.size == 0)
                emptylayout.showEmpty()
        })
    }

    fun fetchData(isShowLoading: Boolean) {
        if (isShowLoading)
            emptylayout.showLoading()

        mViewModel.getDailylist(pageIndex,type)

    }


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.message_fragment_casecourtdaily
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.onRefreshComplete()
        // If a page after the first fails, its increment is undone and only a toast is shown,
        // which keeps the loaded rows. On page 1 the error view is shown instead.
        if (pageIndex > 1) {
            --pageIndex
            toast(msg)
        } else emptylayout.showError(msg)
    }

    override fun setTitle(): String? {
        // type is set here as a side effect of setTitle and falls back to an empty string when the
        // argument is missing.
        type = getAString("type") ?: ""
        title = getAString("title") ?: ""
        return title
    }

    override fun getShareBehaviorCode(): String {
        return "qy-0026"
    }



}
