/*
 * Shows this year's finished-product task list as per-company cards, each with a task amount, a
 * completed amount and a progress ring. The list reloads whenever the sort option or the company
 * filter changes. initView takes the first sort entry from the merchant data, builds the adapter
 * and starts the first load. initLoad sends the current order and companyName to the view model.
 * dataObserver copies each loaded list into the adapter's backing list and switches the empty
 * layout between its content, empty and error states.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CapitalBackItemBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.OptionModel
import com.dalreria.app.friendscloudmanager.app.mvvm.model.FishProductViewModel
import com.dalreria.app.friendscloudmanager.app.utils.AppUtils
import com.dalreria.app.friendscloudmanager.app.utils.FormatScaleNumUtil
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.OptionSelect
import com.dalreria.app.friendscloudmanager.app.widget.CircleProgressCenter
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.application.userinfo.TaskParameter
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class FinishProductFragment: BaseUIFragment<FishProductViewModel>(){

    /**
     * 排序的数据源
     */
    var listOrder: List<TaskParameter>? = null

    var adapter: CommonRecyclerAdapter<*>? = null

    private var order: String? = null

    /**
     * The adapter is built over this same list instance, so each load replaces its contents in
     * place; assigning a new list here would leave the adapter showing the old rows.
     */
    var datas: MutableList<CapitalBackItemBean> = ArrayList()

    /**
     * Company filter for the request. It stays empty until the filter screen returns, and then
     * holds the chosen FiltrateInfo.titleName.
     */
    var companyName = ""

    //选择排序方式
    private fun showOptionSelect() {
        val mPopMenuSelect = OptionSelect(thisActivity)

        val options: MutableList<OptionModel> = ArrayList()
        // Builds one popup option per sort entry, in the same order, with the entry's value as the
        // option key and its name as the text.
        for (i in listOrder!!.indices) {
            options.add(OptionModel(listOrder!![i].value, listOrder!![i].name))
        }
        mPopMenuSelect.setOptionSelects(options, false)
        mPopMenuSelect.setOnOptionListener { _, pos, text ->
            view!!.findViewById<TextView>(R.id.tv_order).text = text
            // Case-sensitive comparison with the listener's second argument, so picking the option
            // already in use only rewrites the label and sends no request; for example, order "1"
            // and pos "1" skips initLoad.
            if (!this@FinishProductFragment.order.equals(pos, ignoreCase = false)) {
                order = pos
                initLoad()
            }
        }
        mPopMenuSelect.show(
            view!!.findViewById<TextView>(R.id.tv_order).text.toString())
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        // order has to be set here, before initLoad below, because initLoad dereferences it with
        // !!.
        listOrder = myApplication.merchantBean.productTaskSortList
        val name = listOrder?.get(0)?.name
        view!!.findViewById<TextView>(R.id.tv_order).text = name
        order = listOrder?.get(0)?.value
        // Tapping the error view retries the same request with the current order and company
        // filter.
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).setErrorClickListener {
            view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
            initLoad()
        }
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
        initLoad()
        // The header menu opens the filter screen for a result, which onActivityResult handles.
        headerLayout?.menuOneView?.setOnClickListener {
            FragmentUtil.startForResultFiltrate(thisFragment, filtrateInfo)
        }
        adapter = object : CommonRecyclerAdapter<CapitalBackItemBean>(
            R.layout.item_capital_back,
            datas) {
            override fun convert(helper: ViewRecyclerHolder, item: CapitalBackItemBean) {
                helper.setText(R.id.tv_city, item.companyName)
                (helper.getView(R.id.tv_city) as TextView).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0)
                val analysisNumber = FormatScaleNumUtil.AnalysisNumber(item.taskMoney)
                helper.setText(R.id.tv_nuit, analysisNumber.dataUnit)
                helper.setText(R.id.tv_task, analysisNumber.dataInitial)
                val analysisNumber11 = FormatScaleNumUtil.AnalysisNumber(item.completeMoney)
                helper.setText(R.id.tv_contract, analysisNumber11.dataInitial)
                helper.setText(R.id.tv_nuit2, analysisNumber11.dataUnit)
                val circleProgressCenter =
                    helper.getView(R.id.circle_progress_bar) as CircleProgressCenter
                // The ring value comes from parsing the string form of percentage as a Float.
                circleProgressCenter.value = item.percentage.toString().toFloat()
            }
        }
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).setAdapter(adapter!!)
        view!!.findViewById<TextView>(R.id.tv_order).setOnClickListener { showOptionSelect() }
    }

    override fun dataObserver() {
        viewModel.loadList.observe(this, Observer {
            datas.clear()
            datas.addAll(it)
            adapter?.adaperNotifyDataSetChanged()
            // showView runs first so the content is visible. An empty result then switches to the
            // empty state, while a non-empty one scrolls back to the first row.
            view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout)
                .showView()
            if (it.isEmpty()) {
                view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showEmpty()
            } else {
                view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).listView
                    .scrollToPosition(0)
            }
        })
    }

    override fun showError(state: Int, msg: String) {
        view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showError(msg)
    }

    override fun setTitle(): String {
        return "本年产成品任务"
    }

    /**
     * Besides returning the filter type, this shows the header filter button only for role type 1
     * and sets companyType to 3 on the shared filtrateInfo.
     */
    override fun getfilterType(): Int {
        if (AppUtils.getRoleType() == 1) {
            headerLayout?.menuOneView?.visibility = View.VISIBLE
        } else {
            headerLayout?.menuOneView?.visibility = View.GONE
        }
        filtrateInfo.companyType = 3
        return 1
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_finish_product
    }

    fun initLoad() {
        // Requires initView to have set order; companyName is empty unless a filter result has
        // arrived.
        viewModel.getList(order!!, companyName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2457) {
            if (resultCode == Activity.RESULT_OK) {
                // Handles only an OK result for request 2457. The returned FiltrateInfo replaces
                // the current one, and its titleName becomes the company filter before the reload
                // starts behind a loading indicator.
                filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
                companyName = filtrateInfo.titleName
                view!!.findViewById<ManagerEmptyLayout>(R.id.emptylayout).showLoading()
                initLoad()
            }
        }
    }
}
