/*
 * Turns a trend-chart model into a detail table and shows it in a popup. showChartDetail builds
 * parallel arrays in a WeightValue (one header label, one column weight and one colour per column,
 * month column first) plus one TrendBean per table row, with a total row first when present. It
 * then passes both to showSingedDetails, which opens DetailWindowPop through XPopup.
 */
package com.dalreria.senior.manager.app.achievement.utils

import androidx.appcompat.app.AppCompatActivity

import com.lxj.xpopup.XPopup
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import com.dalreria.senior.manager.app.achievement.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.TrendBean
import com.dalreria.senior.manager.app.achievement.mvvm.entity.WeightValue

import org.prinolor.android.utils.RxDataTool

import ry.chartlibrary.bean.NewCommonLinesBean

object DetailWindow {
    fun showChartDetail(activity: AppCompatActivity, moodel: ChartListModel, filtrateInfo: FiltrateInfo, type: Int) {
        var weightValue = WeightValue()
        weightValue.type = type

        // The chart title is reused with "走势图" swapped for "明细表"; a title without that text is
        // kept unchanged.
        weightValue.title =  moodel.title.replace("走势图","明细表")


        //设置颜色成员变量color  颜色用int数组保存起来
        val circleColors: MutableList<Int> = ArrayList()
        // Index 0 is the header colour of the first column; series colours are appended after it
        // in series order.
        circleColors.add(0, 0xFF2D2D38.toInt())

        weightValue.color = circleColors.toIntArray()

        val datas: MutableList<TrendBean> = ArrayList()
        val labelText: MutableList<String> = ArrayList()

        val weight: MutableList<Int> = ArrayList()


        // DetailWindowPop indexes labelText, weight and color together, so each holds one entry
        // per column: this first one, then one per name, with the unit in brackets when it is not
        // blank.
        labelText.add("月份")
        for (i in moodel.names.indices) {
            if (!RxDataTool.isNullString(moodel.unitNames[i])) {
                labelText.add("${moodel.names[i]}(${moodel.unitNames[i]})")
            }else{
                labelText.add(moodel.names[i])
            }

        }


        // Weight 1 for the first column against 2 per series: with two series, the month column
        // gets 1/5 of the row width and each series 2/5.
        weight.add(1)
        // The total row comes first, and only when its first cell is non-blank; DetailWindowPop
        // bolds its value cells by matching "合计".
        if (moodel.total.isNotEmpty() && !RxDataTool.isNullString(moodel.total[0])) {
            datas.add(TrendBean("合计", moodel.total))
        }

        // Rows come from the first series; a longer series is cut to its length, and a shorter one
        // gets "---" in its missing cells. With no series there are no rows.
        for (i in moodel.datas.firstOrNull().orEmpty().indices) {
            val str: MutableList<String> = ArrayList()
            str.add(moodel.datas[0][i].text)
            for (j in moodel.datas.indices) {
                if (i == 0) {
                    //设置宽度
                    weight.add(2)

                    //设置圆颜色
                    if (moodel.isCircleNormal) {
                        // With isCircleNormal the series' first colour is used, otherwise its own
                        // circleColors entry.
                        circleColors.add(moodel.colors[j][0])
                    } else {
                        circleColors.add(moodel.circleColors[j])
                    }
                }
                //可能出现其中有数据为0或空，为0时 results无法保存值，将会下标超出
                if (i < moodel.datas[j].size) {
                    str.add(moodel.datas[j][i].valueStr)
                } else {
                    str.add("---")
                }
            }
            datas.add(TrendBean(str))
        }
        // With no rows, each series still gets its width and colour, to match labelText.
        if (moodel.datas.firstOrNull().isNullOrEmpty()) {
            for (j in moodel.datas.indices) {
                weight.add(2)
                if (moodel.isCircleNormal) {
                    circleColors.add(moodel.colors[j][0])
                } else {
                    circleColors.add(moodel.circleColors[j])
                }
            }
        }

        weightValue.labelText = labelText.toTypedArray()
        weightValue.color = circleColors.toIntArray()
        weightValue.weight = weight.toIntArray()
        // Passing false keeps the inventory message off.
        showSingedDetails(activity, weightValue, datas, false)

    }

    /**
     * Shows the table in a centred popup that closes on an outside touch or the back key.
     */
    fun showSingedDetails(
        context: AppCompatActivity,
        weightValue: WeightValue,
        data: List<TrendBean>,
        isShowMsg: Boolean
    ) {

        XPopup.Builder(context)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(object : DetailWindowPop(context, weightValue, data, isShowMsg) {
            }).show()
    }
}
