/*
 * Shows a list of per-city annual task figures and reloads it when the user changes the sort order
 * or returns from the filter screen. initView sets the first sort option from the merchant's sort
 * list and starts a load. The view model's two LiveData streams, wired in dataObserver, feed
 * setData for the list and setDetail for a progress dialog. The fields order, companyId and datas
 * are shared between the option picker, the filter result handler and the adapter, and load reads
 * order, so order must be set before any load.
 */
package com.dalreria.app.friendscloudmanager.app.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.AnnualTaskBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.AnnualTaskDetailBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.OptionModel
import com.dalreria.app.friendscloudmanager.app.mvvm.model.AnnualTaskViewModel
import com.dalreria.app.friendscloudmanager.app.utils.FragmentUtil
import com.dalreria.app.friendscloudmanager.app.utils.OptionSelect
import com.dalreria.app.friendscloudmanager.app.widget.CircleProgressCenter
import com.dalreria.app.friendscloudmanager.app.widget.CustomProgressDialog
import com.dalreria.app.friendscloudmanager.app.widget.ManagerEmptyLayout
import com.dalreria.comm.library.utils.AnalysisNumberUtil
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.senior.manager.app.one.R
import com.dalreria.senior.manager.lib.base.application.userinfo.TaskParameter
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import kotlinx.android.synthetic.main.fragment_annual_task.*

/**
 * 公司年度任务
 */
class AnnualTaskFragment : BaseUIFragment<AnnualTaskViewModel>() {

    // Typed with a star projection so the anonymous adapter built in initView can be stored here.
    var adapter: CommonRecyclerAdapter<*>? = null

    // Stays null until a filter result arrives, and is passed to loadAnnualTas as it is.
    private var companyId: String? = null
    // Holds the value, not the label, of the chosen sort option; load dereferences it with !!, so
    // it must be non-null before the first load.
    private var order: String? = null

    var listOrder: List<TaskParameter>? = null
    // The same list instance backs the adapter, so setData refills it in place instead of
    // replacing it.
    var datas: MutableList<AnnualTaskBean> = ArrayList()

    override fun initView() {
        super.initView()
       getHeaderLayout()?.menuOneView?.setOnClickListener {
            FragmentUtil.startForResultFiltrate(thisFragment, filtrateInfo)
        }
        // The first sort option becomes the default label and order, so an empty or null sort list
        // leaves order null and the following load throws.
        listOrder = myApplication.merchantBean.annualTaskNewSortList
        tv_order.text = listOrder?.get(0)?.name
        order = listOrder?.get(0)?.value
        // The retry button in the error state simply repeats the same request with the current
        // order and companyId.
        emptylayout.setErrorClickListener {
            load()
        }
        load()
        adapter = object : CommonRecyclerAdapter<AnnualTaskBean>(R.layout.item_annual_task, datas) {
            protected override fun convert(
                helper: ViewRecyclerHolder,
                item: AnnualTaskBean
            ) {
                helper.setText(R.id.tv_city, item.cityCompanyName)
                // Each amount goes through AnalysisNumberUtil and the row shows its dataInitial
                // form, not the raw bean value.
                val totalObjectiveMoney = AnalysisNumberUtil.AnalysisNumber(
                    item.totalObjectiveMoney
                )
                helper.setText(R.id.tv_totalObjectiveMoney, totalObjectiveMoney.dataInitial)
                val totalContractMoney = AnalysisNumberUtil.AnalysisNumber(
                    item.totalContractMoney
                )
                helper.setText(R.id.tv_task, totalContractMoney.dataInitial)

                val totalObjectiveStruggleMoney = AnalysisNumberUtil.AnalysisNumber(
                    item.totalObjectiveStruggleMoney
                )
                helper.setText(R.id.tv_totalObjectiveStruggle, totalObjectiveStruggleMoney.dataInitial)

                (helper.getView(R.id.circle_totalObjectiveMoney) as CircleProgressCenter).setValue(
                    item.percentage.toFloat()
                )
                (helper.getView(R.id.circle_totalObjectiveStruggle) as CircleProgressCenter).setValue(
                    item.percentageStruggle.toFloat()
                )
                // The merchant type is read when each row is bound; only when it is not 1 does the
                // row show tv_tsts and get a click handler.
                if (myApplication.merchantBean.merchantType == 1) {
                    (helper.getView(R.id.tv_tsts) as TextView).visibility = View.GONE
                } else {
                    (helper.getView(R.id.tv_tsts) as TextView).visibility = View.VISIBLE
                    helper.convertView.setOnClickListener {
                        // The type is read again at click time from MyAppInit: type 1 opens
                        // RegionTaskFragment with the city id and name, and any other type
                        // requests the city's detail.
                        if (MyAppInit.getInstance().merchantBean.merchantType == 1) {
                            val bundle = Bundle()
                            bundle.putInt("cityCompanyId", item.cityCompanyId.toInt())
                            bundle.putString("cityCompanyName", item.cityCompanyName)
                            startActivityToFragment(RegionTaskFragment::class.java, bundle)
                        } else {
                            showDialog(item.cityCompanyId)
                        }
                    }
                }
            }
        }
        emptylayout.setAdapter(adapter);
        tv_order.setOnClickListener {
                showOptionSelect()
        }
    }

    // Both observers are tied to this fragment's lifecycle, and the ?. calls mean nothing is
    // observed if the view model leaves a stream null.
    override fun dataObserver() {
        viewModel.annualTas?.observe(this, Observer<List<AnnualTaskBean>> {
            this@AnnualTaskFragment.setData(it)
        })
        viewModel.annualTaskDetail?.observe(this, Observer<AnnualTaskDetailBean> {
            this@AnnualTaskFragment.setDetail(it)
        })
    }

    // Shows the loading state first, so a slow or failing request is visible in the empty layout
    // until setData or showError replaces it.
    private fun load() {
        emptylayout.showLoading()
        viewModel.loadAnnualTas(companyId, order!!)
    }

    // Displays nothing directly; the detail arrives later through the annualTaskDetail observer,
    // which calls setDetail.
    private fun showDialog(cityCompanyId: Int?) {
        viewModel.loadAnnualTaskDetail(
            cityCompanyId
        )
    }

    private fun showOptionSelect() {
        val optionSelect =
            OptionSelect(
                this.thisActivity
            )
        val data =
            ArrayList<OptionModel>()
        // Builds one OptionModel per sort entry, in the same order, as a (value, name) pair.
        for (i in 0..listOrder!!.size - 1) {
            data.add(
                OptionModel(
                    listOrder?.get(i)?.value,
                    listOrder?.get(i)?.name
                )
            )
        }
        optionSelect.setOptionSelects(data, false)
        optionSelect.setOnOptionListener { position, id, name ->
            tv_order.text = name
            // The comparison is case-sensitive, and it stops a reload when the picked option is
            // the current one. For example, with order "1", picking the option whose id is "1"
            // only resets the label.
            if (!this@AnnualTaskFragment.order.equals(id, ignoreCase = false)) {
                this@AnnualTaskFragment.order = id
                load()
            }
        }
        // The label currently shown is passed to show, so the picker receives the last choice as
        // text.
        val lastSelect = tv_order.text.toString()
        optionSelect.show(lastSelect)
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false;
    }

    override fun setTitle(): String {
        return "公司年度任务"
    }

    // Hides the header's filter menu and sets filtrateInfo.companyType to 2 before returning
    // filter type 1.
    override fun getfilterType(): Int {
        getHeaderLayout()?.menuOneView?.visibility = View.GONE
        filtrateInfo.companyType = 2;
        return 1;
    }

    fun loadError(msg: String) {
        emptylayout.showError(msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only an OK result for this request code is handled: the returned FiltrateInfo
            // replaces the current one, its cityId becomes companyId, and the list reloads.
            2457 -> if (resultCode == Activity.RESULT_OK) {
                filtrateInfo = data?.getSerializableExtra("filtrateKey") as FiltrateInfo
                companyId = filtrateInfo.cityId
                load()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_annual_task
    }

    fun setData(bean: List<AnnualTaskBean>) {
        // Clears the list and switches back to the content view before refilling it, so the list
        // never shows old rows next to new ones.
        datas.clear()
        emptylayout.showView()
        datas.addAll(bean)
        adapter?.adaperNotifyDataSetChanged()
        // An empty result shows the empty state. Otherwise the list scrolls to the top, so a new
        // sort or filter starts at its first row.
        if (bean.isEmpty()) {
            emptylayout.showEmpty()
        } else {
            emptylayout.listView.scrollToPosition(0)
        }
    }

    fun setDetail(bean: AnnualTaskDetailBean) {
        CustomProgressDialog.show(
            thisActivity,bean
        )
    }

    /**
     * state 1 为初始化错误 2 为appUI提示信息框错误
     */
    override fun showError(state: Int, msg: String) {
        // State 1 uses the layout's error view, whose retry calls load. State 2 only toasts. Any
        // other state is ignored.
        if (state == 1) {//初始化错误
            loadError(msg)
        } else if (state == 2) {//AppUI 错误
            toast(msg)
        }
    }

    /**
     * 提示接口报错信息
     */
    fun toastErrorMsg(msg: String) {
        toast(msg)
    }


}
