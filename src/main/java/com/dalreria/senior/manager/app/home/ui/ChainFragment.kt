/*
 * Shows the price month-on-month bar chart. initView sets up the header, then starts the first
 * load through ManagementViewModel.getChain using the current companyId, timeType and productType.
 * dataObserver receives the ChainBean, fills the header and the chart, and wires the full-screen
 * button to open ChainHoriFragment with the same filters and the serialized chart model. The radio
 * groups and onOption change one filter each and reload. Errors, and retries after them, go
 * through emptylayout.
 */
package com.dalreria.senior.manager.app.home.ui

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import com.alibaba.fastjson.JSON
import com.dalreria.manage.libcommon.ui.base.BaseMainFragment
import com.dalreria.senior.manager.app.home.R
import com.dalreria.senior.manager.app.home.mvvm.bean.ChainBean
import com.dalreria.senior.manager.app.home.mvvm.model.ManagementViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorPage
import kotlinx.android.synthetic.main.home_fragment_chain.*
import ry.chartlibrary.linehepler.ChartListModel

class ChainFragment: BaseMainFragment<ManagementViewModel>() {
    /**
     * productType starts at 1 and timeType at 2; the first request uses these until a radio button
     * changes them.
     */
    var productType: Int = 1
    var timeType: Int = 2
    var chartListModel:ChartListModel?= null
    @BehaviorPage(code = "qy-0086")
    override fun BehaviorStart(): String {
        return super.BehaviorStart()
    }
    override fun initView() {
        setLiveScreen(2)
        super.initView()
        // companyId starts empty and isShowAll is set; onOption later replaces companyId with the
        // chosen value.
        companyId=""
        isShowAll=true
        tv_companyName?.text="示例集团"
        headerLayout?.menuTwoView?.setVisibility(View.GONE)
        // A retry reloads with whatever filters are current at that moment, not the initial ones.
        emptylayout.setErrorClickListener {
            emptylayout.showLoading()
            mViewModel.getChain(companyId, timeType,productType)
        }
        emptylayout.showLoading()
        mViewModel.getChain(companyId, timeType, productType)
        topfour.isShowBtn(false)
        initListener()
        headerLayout?.setNavigationView(R.mipmap.back_white_icon){
            finishFramager()
        }
    }

    fun initListener() {
        rgopu_data.setOnCheckedChangeListener { group, checkId ->
            timeType = rgopu_data.findViewById<RadioButton>(checkId).tag.toString().toInt()
            mViewModel.getChain(companyId, timeType,productType,true)
        }
        rgopu_huoseType.setOnCheckedChangeListener { group, checkId ->
            productType = rgopu_huoseType.findViewById<RadioButton>(checkId).tag.toString().toInt()
            mViewModel.getChain(companyId, timeType,productType,true)
        }
    }

    override fun dataObserver() {
        super.dataObserver()
        // Each emission rebuilds the header text and the chart from the new bean.
        liveData(ChainBean::class.java).observe(this){
            emptylayout.showView()
            topfour.build(it.title,it.hintText,"数据更新：${it.time} | 数据来源：${it.dataSource}","")
            chartListModel=it.getModel()
            chartChain.setData(chartListModel!!)
            // The click listener is set again on every emission, so the full-screen view always
            // gets the latest bean and chartListModel.
            iv_fullscreenMonthOnMonth.setOnClickListener {view ->
                val bundle=Bundle()
                bundle.putString("title",it.title)
                bundle.putString("tvMsg","数据更新：${it.time} | 数据来源：${it.dataSource}")
                bundle.putString("companyId",companyId)
                bundle.putInt("timeType",timeType)
                bundle.putInt("productType",productType)
                // The chart model goes through fastjson as a string, because a Bundle cannot hold
                // it directly.
                bundle.putString("model",JSON.toJSONString(chartListModel))
                startHorizontalFragment(ChainHoriFragment::class.java,bundle)
            }
        }
    }
    override fun getShareBehaviorCode() = "qy-0087"

    /**
     * The selected value s becomes the new companyId and the chart reloads; name is not used.
     */
    override fun onOption(name: String, s: String?) {
        companyId=s
        mViewModel.getChain(companyId, timeType,productType,true)
    }
    override fun setCreatedLayoutViewId()= R.layout.home_fragment_chain

    /**
     * Both load errors and failed retries show msg in emptylayout, which leads back to the retry
     * listener.
     */
    override fun showError(state:Int, msg: String) {
        emptylayout.showError(msg) }

}
