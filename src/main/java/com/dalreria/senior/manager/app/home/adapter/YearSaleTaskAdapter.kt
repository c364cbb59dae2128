/*
 * Binds each YearSaleTaskBean row of the yearly sales task list. Each row shows the city name,
 * three money amounts reduced to their number part by AnalysisNumberUtil, and two percent rings. A
 * detail link opens a project list fragment for that row's city company.
 */
package com.dalreria.senior.manager.app.home.adapter

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dalreria.comm.library.utils.AnalysisNumberUtil
import com.dalreria.comm.library.utils.BehaviorBuilder
import com.dalreria.manage.libcommon.mvvm.bean.SubData
import com.dalreria.senior.manager.app.home.R
import com.dalreria.senior.manager.app.home.mvvm.bean.YearSaleTaskBean
import com.dalreria.senior.manager.lib.base.common.ArouterNavigation
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.prinolor.android.ui.BaseFragment
import org.prinolor.android.utils.RxFragmentUtil
import ry.chartlibrary.ChartCirclePercentView

/**
 * 年度销售任务列表
 */
class YearSaleTaskAdapter(datas: ArrayList<YearSaleTaskBean>)
    : CommonRecyclerAdapter<YearSaleTaskBean>(R.layout.home_item_year_saletask, datas){
    /**
     * Overwritten on every bind with the unit of that row's target amount, so it holds the unit of
     * whichever row was bound last; the units of the other two amounts are never stored.
     */
    var unitStr = ""
    override fun convert(helper: ViewRecyclerHolder, item: YearSaleTaskBean) {
        helper.setText(R.id.tv_cityName,item.cityCompanyName)
        //目标金额-即签约金额
        var totalObjectiveMoney = AnalysisNumberUtil.AnalysisNumber(item.totalObjectiveMoney, false)
        unitStr = totalObjectiveMoney.dataUnit
        helper.setText(R.id.tv_totalObjectiveMoney, totalObjectiveMoney.dataInitial)
        // The ring takes the percentage as text, built by calling toString on item.percentage.
        helper.getView<ChartCirclePercentView>(R.id.chartpv_total).setValue(item.percentage.toString())

        var totalContractMoney=AnalysisNumberUtil.AnalysisNumber(item.totalContractMoney, false)
        helper.setText(R.id.tv_totalContractMoney, totalContractMoney.dataInitial)

        var targetContractMoney =  AnalysisNumberUtil.AnalysisNumber(item.totalObjectiveStruggleMoney, false)
        helper.setText(R.id.tv_totalObjectiveStruggleMoney,  targetContractMoney.dataInitial)

        helper.getView<ChartCirclePercentView>(R.id.chartpv_target).setValue(item.percentageStruggle.toString())

        // Only an exact value of 1 shows the detail link. Any other value hides it with GONE, so
        // it takes no layout space.
        if (item.isHaveSub==1) {
            helper.getView<TextView>(R.id.tv_detail).setVisibility(View.VISIBLE)
        }else{
            helper.getView<TextView>(R.id.tv_detail).setVisibility(View.GONE)
        }
        // The listener is attached again on every bind, so a recycled view opens the row it now
        // shows rather than an earlier one.
        helper.getView<TextView>(R.id.tv_detail).setOnClickListener {
            btnDetail(item)
        }

    }

    /**
     * Opens the project list for the tapped city company. The Bundle carries a SubData under the
     * key "subData", whose title is "签约-" plus the city name. The route's instance is cast to
     * BaseFragment and only its class is handed to RxFragmentUtil, so the route must resolve to a
     * BaseFragment or the cast throws. The returned string holds cityCompanyId, and the click
     * listener ignores it.
     */
    @BehaviorClick(code = "qy-0039")
    fun btnDetail(item:YearSaleTaskBean):String{
        val bundle = Bundle()
        bundle.putSerializable("subData", SubData(2,item.cityCompanyName,item.cityCompanyId,0,"签约-" + item.cityCompanyName))
        val homeShareOrRealFragment = ArouterNavigation.navigates("/achievement/ProjectListFragment") as BaseFragment
        RxFragmentUtil.startFragment(context, homeShareOrRealFragment::class.java, bundle)
        return BehaviorBuilder.Build()
            .setParam("cityCompanyId",item.cityCompanyId)
            .toString()
    }
}
