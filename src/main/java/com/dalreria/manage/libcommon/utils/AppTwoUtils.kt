/*
 * Binds chart and list widgets to report data. The three pie-chart methods share one step: each
 * copies every PieChartBean into a new UnsignedPieChartBean, hands that list to the chart view,
 * and gives the same list to a RecyclerView legend. Each method picks its own layout manager and
 * adapter for the legend. The two ChartCirclePercentTextView variants also parse a total-money
 * string into the value and unit shown by the chart. setUsageAdapter builds a four-column
 * SwitchTabData from usage rows and switches between the list and the empty layout.
 */
package com.dalreria.manage.libcommon.utils

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.comm.library.utils.AnalysisNumberUtil
import com.dalreria.manage.libcommon.R
import com.dalreria.manage.libcommon.mvvm.bean.CompanyUsageBean
import com.dalreria.manage.libcommon.mvvm.bean.PieChartBean
import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData
import com.dalreria.manage.libcommon.widget.SwitchTabRecycleView
import ry.chartlibrary.ChartCirclePercentTextView
import ry.chartlibrary.PieChartTextView
import ry.chartlibrary.adapter.CircleFullAdapter
import ry.chartlibrary.adapter.CircleFullTypeTwoAdapter
import ry.chartlibrary.adapter.CircleHoriAdapter
import ry.chartlibrary.bean.UnsignedPieChartBean

object AppTwoUtils {

    @JvmStatic
    fun setDataSourceTime(textView: TextView, time: String?, dataSource: String?) {
        // Kotlin string concatenation turns a null time or dataSource into the literal text
        // "null". The label reads as the data update time and the data source, separated by a bar.
        textView.setText("数据更新：" + time + "  |  数据来源：" + dataSource)
    }

    @JvmStatic
    fun setPieChart(pieView: PieChartTextView, bean: List<PieChartBean>, context: Context, rcy: RecyclerView) {
        // A new list is filled here and the caller's beans are only read. An empty input gives an
        // empty chart and an empty legend.
        val list: ArrayList<UnsignedPieChartBean> = java.util.ArrayList()
        for (bean1 in bean) {
            val bean2 = UnsignedPieChartBean()
            // The one source color is written to the fill, start and end fields, so any gradient
            // begins and ends on the same color.
            bean2.setColor(bean1.color)
            bean2.setEndColor(bean1.color)
            bean2.setStartColor(bean1.color)
            bean2.text = bean1.text
            bean2.textStr = bean1.textStr
            bean2.percent = bean1.percent
            bean2.percentStr = bean1.percentStr
            list.add(bean2)
        }
        // The same list instance backs both the chart and the legend adapter.
        pieView.setDataList(list)
        rcy.layoutManager = LinearLayoutManager(context)
        rcy.adapter = CircleFullAdapter(context, list, false, true)
    }


    @JvmStatic
    fun setPieChartRight(pieView: ChartCirclePercentTextView, bean: List<PieChartBean>, context: Context, rcy: RecyclerView, totalMoney: String?) {
        val list: ArrayList<UnsignedPieChartBean> = java.util.ArrayList()
        for (bean1 in bean) {
            val bean2 = UnsignedPieChartBean()
            bean2.setColor(bean1.color)
            bean2.setEndColor(bean1.color)
            bean2.setStartColor(bean1.color)
            bean2.text = bean1.text
            bean2.textStr = bean1.textStr
            bean2.percent = bean1.percent
            bean2.percentStr = bean1.percentStr
            list.add(bean2)
        }
        pieView.setDataList(list)
        // The parsed result supplies both the number and the unit the chart shows. A null
        // totalMoney is passed to the parser as it is.
        val data = AnalysisNumberUtil.AnalysisNumber(totalMoney)
        pieView.setValue(data.dataInitial)
        pieView.setUnit(data.dataUnit)
        rcy.layoutManager = LinearLayoutManager(context)
        // The legend here is a single vertical column using the horizontal-item adapter.
        rcy.adapter = CircleHoriAdapter(context, list)
    }

    @JvmStatic
    fun setPieCharts(pieView: ChartCirclePercentTextView, bean: List<PieChartBean>, context: Context, rcy: RecyclerView, totalMoney: String?) {
        val list: ArrayList<UnsignedPieChartBean> = java.util.ArrayList()
        for (bean1 in bean) {
            val bean2 = UnsignedPieChartBean()
            bean2.setColor(bean1.color)
            bean2.setEndColor(bean1.color)
            bean2.setStartColor(bean1.color)
            bean2.text = bean1.text
            bean2.textStr = bean1.textStr
            bean2.percent = bean1.percent
            bean2.percentStr = bean1.percentStr
            list.add(bean2)
        }
        pieView.setDataList(list)
        val data = AnalysisNumberUtil.AnalysisNumber(totalMoney)
        pieView.setValue(data.dataInitial)
        pieView.setUnit(data.dataUnit)
        // The legend is laid out three items per row, unlike the single column used by the other
        // two pie methods.
        rcy.layoutManager = GridLayoutManager(context, 3)
        rcy.adapter = CircleFullTypeTwoAdapter(context, list)
    }




    @JvmStatic
    fun setTextSize(textView: TextView, text: String) {
        // The text is passed through SpannableStringUtil.changeTxt with the "%" marker and 11
        // before it is displayed.
        textView.text = SpannableStringUtil.changeTxt(text, "%", 11)
    }

    @JvmStatic
    fun setUsageAdapter(mData: List<CompanyUsageBean>, rcy: SwitchTabRecycleView, level: Int) {
        val data = SwitchTabData()
        // Level 1 labels the money columns in units of 100 million yuan, and every other level
        // uses units of 10,000 yuan. Only the headers change; the values are not rescaled here.
        if (level == 1) {
            data.tabData = arrayListOf(
                SwitchTabData.MenuBean("开盘\n次数", ""),
                SwitchTabData.MenuBean("推货货值\n(亿元)", ""),
                SwitchTabData.MenuBean("选房货值\n(亿元)", ""),
                SwitchTabData.MenuBean("货值\n去化", "")
            )
        } else {
            data.tabData = arrayListOf(
                SwitchTabData.MenuBean("开盘\n次数", ""),
                SwitchTabData.MenuBean("推货货值\n(万元)", ""),
                SwitchTabData.MenuBean("选房货值\n(万元)", ""),
                SwitchTabData.MenuBean("货值\n去化", "")
            )
        }

        // There are four backgrounds and four text colors, the same count as the four tab headers.
        data.tabViewBackGround = intArrayOf(
            R.mipmap.blue_short,
            R.mipmap.green_short,
            R.mipmap.orange_short,
            R.mipmap.violet_short
        )
        data.listTextColor = intArrayOf(
            Color.parseColor("#667ffb"),
            Color.parseColor("#43bb4f"),
            Color.parseColor("#faa22b"),
            Color.parseColor("#a177ff")
        )


        val list: ArrayList<SwitchTabData.listBean> = java.util.ArrayList()
        var bean: SwitchTabData.listBean
        for (bean1 in mData) {
            // Each usage row becomes one entry with a null child list. isHaveSub becomes true only
            // when it equals 1, so 0 or any other value gives false.
            bean = SwitchTabData.listBean(
                bean1.levelId,
                bean1.levelName, null, bean1.openingOnline, bean1.pushing,
                bean1.subscription, bean1.valueDigestion, (bean1.isHaveSub == 1)
            )
            list.add(bean)
        }

        data.listData = list
        rcy.setData(data)
        // The data is set before the layout is chosen, so an empty mData is still handed to the
        // widget before the empty view shows.
        if (list.size == 0) {
            rcy.emptyLayout.showEmpty()
        } else {
            rcy.emptyLayout.showView()
        }
    }


}
