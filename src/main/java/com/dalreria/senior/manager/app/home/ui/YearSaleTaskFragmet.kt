/*
 * Lists yearly sales task rows for one company in an order the user picks. initView reads
 * companyId and takes the sort options from the current user's info, using the first option as the
 * starting sort. It then loads and binds the adapter to datas. The observer replaces datas in
 * place, refreshes the adapter and shows a unit derived from the first row's target money.
 * Choosing another option in the dialog sets sortType and reloads, and an error hides the sort
 * label.
 */
package com.dalreria.senior.manager.app.home.ui

import android.annotation.SuppressLint
import android.os.Build
import android.view.View

import androidx.annotation.RequiresApi

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.comm.library.utils.AnalysisNumberUtil
import com.dalreria.manage.libcommon.MyAppInit
import com.dalreria.manage.libcommon.mvvm.bean.OptionModel
import com.dalreria.manage.libcommon.ui.base.BaseUINewFragment
import com.dalreria.manage.libcommon.utils.OptionSelect
import com.dalreria.senior.manager.app.home.R
import com.dalreria.senior.manager.app.home.adapter.YearSaleTaskAdapter
import com.dalreria.senior.manager.app.home.mvvm.bean.YearSaleTaskBean
import com.dalreria.senior.manager.app.home.mvvm.model.YearSaleTaskViewModel
import com.dalreria.senior.manager.lib.base.application.userinfo.TaskParameter
import com.dalreria.senior.manager.lib.base.application.userinfo.UserManager
import com.prinolor.android.lib.behavior.aop.BehaviorPage

import kotlinx.android.synthetic.main.home_fragment_year_saletask.*

/**
 * @Description : 本年销售任务
 */
@Route(path = "/home/YearSaleTaskFragmet")
class YearSaleTaskFragmet : BaseUINewFragment<YearSaleTaskViewModel>() {
    // The same list instance is handed to the adapter, so results must be copied into it rather
    // than replacing the reference.
    var datas: ArrayList<YearSaleTaskBean> = ArrayList<YearSaleTaskBean>();
    var adapter: YearSaleTaskAdapter? = null
    var sortType = ""
    var companyId = ""
    var annualTaskNewSortList: MutableList<TaskParameter>? = null

    @BehaviorPage(code = "qy-0036")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun initView() {
        super.initView()
        arguments?.let {
            companyId = it.getString("companyId", "")
        }
        val merchantBean = MyAppInit.getInstance().merchantBean
        // For merchantType 2, the sort label switches to white text with a white arrow.
        if (merchantBean.merchantType == 2) {
            tv_order.setTextColor(resources.getColor(R.color.white, null))
            tv_order.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.arrow_down_white, 0)
        }
        emptylayout.setErrorClickListener { view: View? -> initLoad() }
        annualTaskNewSortList = UserManager.getInstance().userInfo.annualTaskNewSortList
        // The first option supplies both the label and the request key; this requires a non-empty
        // list whose first value is non-null, or get(0) or !! throws.
        tv_order.setText(annualTaskNewSortList?.get(0)?.name)
        sortType = annualTaskNewSortList?.get(0)?.value!!
        initLoad()
        tv_order.setOnClickListener(View.OnClickListener { view: View? -> showDialog() })
        adapter = YearSaleTaskAdapter(datas)
        emptylayout_list.setAdapter(adapter)
    }

    @SuppressLint("SetTextI18n")
    override fun dataObserver() {
        registerListObserver(YearSaleTaskBean::class.java).observe(this, { vo ->
            datas.clear()
            datas.addAll(vo.data)
            adapter?.adaperNotifyDataSetChanged()
            if (datas.size > 0) {
                emptylayout.showView()
                tv_order.visibility = View.VISIBLE
                // The unit is derived only from the first row's totalObjectiveMoney and is shown
                // for the whole list.
                val numberResultData = AnalysisNumberUtil.AnalysisNumber(vo.data[0].totalObjectiveMoney, false)
                tv_unit.text = "单位：" + numberResultData.dataUnit
            } else emptylayout.showEmpty()
        })
    }

    fun initLoad() {
        emptylayout.showLoading()
        mViewModel.requestData(companyId, sortType)
    }

    fun showDialog() {
        val optionSelect = OptionSelect(thisActivity)
        val optionModelArrayList = ArrayList<OptionModel>()
        // Each option's key is the sort value and its label is the name; the listener receives
        // that key back as the new sortType.
        for (mList in annualTaskNewSortList!!) optionModelArrayList.add(OptionModel(mList?.value, mList?.name))
        optionSelect.setOptionSelects(optionModelArrayList, false)
        optionSelect.setOnOptionListener { position: Int, key: String, name: String? ->
            tv_order.setText(name)
            sortType = key
            initLoad()
        }
        // The current label text is passed to show.
        optionSelect.show(tv_order.getText().toString())
    }

    override fun showError(state: Int, msg: String) {
        emptylayout.showError(msg)
        // The label is shown again only when a later result has at least one row.
        tv_order.visibility = View.GONE
    }

    override fun getShareBehaviorCode(): String
        = "qy-0037"

    override fun setTitle(): String {
        return "本年销售任务"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_year_saletask
    }
}
