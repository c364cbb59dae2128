/*
 * Shows a paged list of estates for the company named in the fragment arguments, loading one page
 * per request from CapitalBackViewModel. Refresh and error retry reset pageindex to 1 and clear
 * datas before loading, while load-more increments pageindex. dataObserver appends each returned
 * page to datas, which the row adapter shares, and switches emptylayout between loading, content
 * and empty states.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import androidx.lifecycle.Observer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.EstateItemBean
import com.dalreria.app.friendscloudmanager.app.mvvm.model.CapitalBackViewModel
import com.dalreria.app.friendscloudmanager.app.utils.FormatScaleNumUtil
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.fragment_capital_back_build.*

class CapitalBackBuildFragment: BaseUIFragment<CapitalBackViewModel>() {
    var adapter: BaseQuickAdapter<*, *>? = null
    var companyId = 0
    var pageindex=1
    // The same list instance backs the adapter, so it is only cleared or appended in place;
    // assigning a new list would leave the adapter showing the old one.
    var datas: MutableList<EstateItemBean> = mutableListOf()

    override fun onInitView() {
        super.onInitView()
        emptylayout.setErrorClickListener {
            pageindex=1
            datas.clear()
            initLoad()
        }
        initLoad()
        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageindex=1
                datas.clear()
                initLoad()
            }
            // Existing rows stay; dataObserver appends the next page's results to them.
            override fun onRefreshLoadMore() {
                pageindex++
                initLoad()
            }

        })
        adapter=object :  CommonRecyclerAdapter<EstateItemBean>(R.layout.item_capital_back_build, datas){
            override fun convert(helper: ViewRecyclerHolder, item: EstateItemBean) {
                helper.setText(R.id.tv_city, item.buildingName)
                // FormatScaleNumUtil splits each amount into a number part and a unit part, which
                // go into separate views.
                val data=FormatScaleNumUtil.AnalysisNumber(item.yearAmt)
                helper.setText(R.id.tv_nuit, data.dataUnit)
                helper.setText(R.id.tv_task, data.dataInitial)
                val data1=FormatScaleNumUtil.AnalysisNumber(item.allAmount)
                helper.setText(R.id.tv_contract,data1.dataInitial)
                helper.setText(R.id.tv_nuit2,data1.dataUnit)
            }

        }
        emptylayout.adapter=adapter

    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_capital_back_build
    }



    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun dataObserver() {
        mViewModel.apply {
            loadListEstate.observe(this@CapitalBackBuildFragment , Observer {
                if (pageindex==1){
                    emptylayout.showView()
                }
                emptylayout.setBackgroundColor(0)
                emptylayout.onRefreshComplete()
                // An empty page adds nothing, so a load-more past the last page leaves the list
                // unchanged.
                if (!it.isEmpty()) {
                    datas.addAll(it)
                    emptylayout.notifyDataSetChanged()
                }
                // The empty state appears only when no page so far has returned any rows.
                if (datas.size == 0) {
                    emptylayout.setBackgroundColor(resources.getColor(R.color.common_white_bg))
                    emptylayout.showEmpty()
                }
            })
        }
    }

    fun  initLoad(){
        // The full loading view is shown only for the first page; later pages keep the current
        // rows visible.
        if (pageindex==1){
            emptylayout.showLoading()
        }
        // If companyName is missing, no request is made and the view stays as it was; a missing
        // arguments bundle throws here.
        arguments!!.getString("companyName")?.let { mViewModel.getListEstate(it, pageindex) }

    }

    override fun setTitle(): String {
        return "资金回笼-"+ arguments!!.getString("companyName")
    }

}
