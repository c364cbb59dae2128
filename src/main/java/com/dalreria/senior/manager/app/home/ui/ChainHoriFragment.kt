/*
 * Shows a line chart under a header, filled at first from arguments: title, message, a JSON chart
 * model, two type codes and a company id. The radio buttons matching the stored codes are checked,
 * and then listeners are attached that store a changed code and request new chain data from the
 * view model. Each result arrives as a ChainBean through live data, which rebuilds the header and
 * redraws the chart.
 */
package com.dalreria.senior.manager.app.home.ui

import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup

import com.alibaba.fastjson.JSON
import com.dalreria.manage.libcommon.ui.base.BaseUIFragment
import com.dalreria.manage.libcommon.widget.ItemTopLayout
import com.dalreria.senior.manager.app.home.R
import com.dalreria.senior.manager.app.home.mvvm.bean.ChainBean
import com.dalreria.senior.manager.app.home.mvvm.model.ManagementViewModel
import ry.chartlibrary.utlis.FullScreenCloseUtil

import ry.chartlibrary.ChartLineView
import ry.chartlibrary.linehepler.ChartListModel

class ChainHoriFragment : BaseUIFragment<ManagementViewModel>() {

    var chartListModel: ChartListModel? = null
    var timeType = 1
    var productType = 1
    var companyId = ""

    override fun initView() {
        super.initView()
        view!!.findViewById<ItemTopLayout>(R.id.topfour).isShowBtn(false)
        view!!.findViewById<ItemTopLayout>(R.id.topfour).build(
            getAString("title"), "", getAString("tvMsg"), "")

        // The "model" argument is parsed from JSON, and the !! on the next line assumes parsing
        // produced an object.
        chartListModel = JSON.parseObject(getAString("model"), ChartListModel::class.java)
        view!!.findViewById<ChartLineView>(R.id.chartChain).setData(chartListModel!!)

        timeType = getInt("timeType")
        productType = getInt("productType")
        companyId = getAString("companyId")

        // Radio buttons are ordered by type code, starting at 1
        val age = view!!.findViewById<RadioGroup>(R.id.rgopu_data).getChildAt(timeType - 1)
                as RadioButton
        age.isChecked = true
        val ctype = view!!.findViewById<RadioGroup>(R.id.rgopu_huoseType).getChildAt(productType - 1)
                as RadioButton
        ctype.isChecked = true
        // Listeners are attached only after the preselection, so checking the buttons above does
        // not fire a getChain request.
        initListener()
    }


    override fun dataObserver() {
        // Each emitted ChainBean replaces both the header text and the stored chart model.
        getLiveData(ChainBean::class.java).observe(this) {
            view!!.findViewById<ItemTopLayout>(R.id.topfour).build(it.title, it.hintText,
                "数据更新：${it.time} | 数据来源：${it.dataSource}",
                "")
            this.chartListModel = it.model
            view!!.findViewById<ChartLineView>(R.id.chartChain).setData(chartListModel!!)
        }
    }

    override fun showError(state: Int, msg: String) {
        toast(msg)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_chain_hori
    }

    fun initListener() {
        // The checked button's tag holds the type code
        view!!.findViewById<RadioGroup>(R.id.rgopu_data).setOnCheckedChangeListener { radioGroup, i1 ->
            timeType = radioGroup.findViewById<RadioButton>(i1).tag.toString().toInt()
            viewModel.getChain(companyId, timeType, productType, true)

        }
        view!!.findViewById<RadioGroup>(R.id.rgopu_huoseType).setOnCheckedChangeListener { radioGroup, i1 ->
            productType = radioGroup.findViewById<RadioButton>(i1).tag.toString().toInt()
            viewModel.getChain(companyId, timeType, productType, true)
        }
        view!!.findViewById<ImageView>(R.id.end_fullScreen).setOnClickListener {
            FullScreenCloseUtil.close(thisActivity)
        }
    }
}
