/*
 * Lists fund-return figures per company, sorted by an order picked from the merchant's
 * productTaskSortList and optionally narrowed by a filter screen. Every load calls
 * CapitalBackViewModel.getList with the current order and companyName. dataObserver replaces datas
 * with the whole result, so each response is a complete list rather than a page. Changing the sort
 * order or returning from the filter screen triggers a reload. Tapping a row opens
 * CapitalBackBuildFragment for that company, passing companyName in its arguments.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CapitalBackItemBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.OptionModel
import com.dalreria.app.friendscloudmanager.app.mvvm.model.CapitalBackViewModel
import com.dalreria.app.friendscloudmanager.app.utils.AppUtils
import com.dalreria.app.friendscloudmanager.app.utils.FormatScaleNumUtil
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.OptionSelect
import com.dalreria.app.friendscloudmanager.app.widget.CircleProgressCenter
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.application.userinfo.TaskParameter
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.fragment_capital_back.*

class CapitalBackFragment : BaseUIFragment<CapitalBackViewModel>() {
    var adapter: CommonRecyclerAdapter<*>? = null
    var datas: MutableList<CapitalBackItemBean> = mutableListOf()
    var listOrder: List<TaskParameter>? = null
    // Holds the value of the selected sort entry. initLoad requires it to be non-null, so it is
    // set from the first listOrder entry before the first load.
    private var order: String?=null
    // Stays empty until a filter result arrives; it then holds the filter's cityName and is sent
    // as the company filter on every load.
    var companyName: String=""

    override fun onInitView() {
        super.onInitView()
        // Assumes at least one sort entry, because the first entry's name and value become the
        // defaults through get(0).
        listOrder= myApplication.getMerchantBean().productTaskSortList
        tv_order.text = listOrder?.get(0)?.name
        order = listOrder?.get(0)?.value
        emptylayout.setErrorClickListener {
            emptylayout.showLoading()
            initLoad()
        }
        emptylayout.showLoading()
        initLoad()
        headerLayout?.menuOneView?.setOnClickListener {
            FragmentUtil.startForResultFiltrate(
                getThisFragment(),
                filtrateInfo
            )
        }
        adapter =
            object : CommonRecyclerAdapter<CapitalBackItemBean>(R.layout.item_capital_back, datas) {
                override fun convert(helper: ViewRecyclerHolder, item: CapitalBackItemBean) {
                    helper.setText(R.id.tv_city, item.companyName)
                    val data = FormatScaleNumUtil.AnalysisNumber(item.taskMoney)
                    helper.setText(R.id.tv_nuit, data.dataUnit)
                    helper.setText(R.id.tv_task, data.dataInitial)
                    val data1 = FormatScaleNumUtil.AnalysisNumber(item.completeMoney)
                    helper.setText(R.id.tv_contract, data1.dataInitial)
                    helper.setText(R.id.tv_nuit2, data1.dataUnit)
                    // percentage is converted through its string form to a Float for the progress
                    // ring.
                    helper.getView<CircleProgressCenter>(R.id.circle_progress_bar)
                        .setValue(item.percentage.toString().toFloat())
                    // The detail fragment reads companyName from its arguments to load its estate
                    // pages.
                    helper.itemView.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putString("companyName",item.companyName)
                        startActivityToFragment(
                            CapitalBackBuildFragment::class.java,
                            bundle
                        )
                    }
                }
            }
        emptylayout.adapter = adapter

        tv_order.setOnClickListener {
            showOptionSelect()
        }
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_capital_back
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }
    override fun setTitle(): String {
        return "本年资金回笼"
    }

    override fun dataObserver() {
        mViewModel.apply {
            loadList.observe(this@CapitalBackFragment , Observer {
                // Each response replaces the whole list in place, so the adapter keeps its
                // reference to the same list.
                datas.clear()
                datas.addAll(it)
                adapter?.adaperNotifyDataSetChanged()
                emptylayout.showView()
                if (it.isEmpty()) {
                    emptylayout.showEmpty()
                } else {
                    // Scrolls back to the top so a new sort or filter starts at the first row.
                    emptylayout.getListView().scrollToPosition(0)
                }
            })
        }
    }

    override fun getfilterType(): Int {
        val roleType = AppUtils.getRoleType()
        // The filter entry is shown only for role type 1, so other roles cannot open the filter
        // screen.
        if (roleType == 1) {
            headerLayout?.menuOneView?.visibility = View.VISIBLE
        }
        else {
            headerLayout?.menuOneView?.visibility = View.GONE
        }
        filtrateInfo.companyType = 3
        return 1
    }

    fun initLoad() {
        mViewModel.getList(order!!,companyName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the filter screen is handled. Its FiltrateInfo replaces
        // the shared filtrateInfo, so the filter screen opens with these values next time.
        if (requestCode == 2457 && resultCode == Activity.RESULT_OK) {
            val params =
                data?.getSerializableExtra("filtrateKey")
            filtrateInfo = params as FiltrateInfo
            companyName=filtrateInfo.cityName
            emptylayout.showLoading()
            initLoad()
        }
    }



    private fun showOptionSelect() {
        val select = OptionSelect(thisActivity)
        val models: ArrayList<OptionModel> =
            ArrayList()
        // Builds one option per sort entry, pairing its value with its display name.
        for (i in 0..listOrder!!.size - 1) {
            models.add(OptionModel(listOrder?.get(i)?.value, listOrder?.get(i)?.name))
        }
        select.setOptionSelects(models, false)
        select.setOnOptionListener { position, value, content ->
            tv_order.text = content
            // Reloads only when a different value is picked, compared case-sensitively; picking
            // the current order again only updates the label.
            if (!order.equals(value, ignoreCase = false)) {
                order = value
                initLoad()
            }
        }
        select.show(tv_order.text.toString())
    }
}
