/*
 * Turns chart data into table columns and rows, then shows them in a DetailWindowPop popup.
 * showChartDetail and showRatio each fill a WeightValue with one label, one color and one weight
 * per column, and build TrendBean rows whose cells line up with those columns. Both then hand off
 * to showSingedDetails. The popup reads columns by index, so the three arrays and every row must
 * keep the same column order.
 */
package com.dalreria.app.friendscloudmanager.app.utils

import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CaseLiveDataVBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ChartListModel
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.TrendBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.WeightValue
import com.dalreria.manage.libcommon.mvvm.bean.FiltrateInfo
import org.prinolor.android.utils.RxDataTool

object DetailWindow {


    fun showChartDetail(
        activity: AppCompatActivity,
        moodel: ChartListModel,
        filtrateInfo: FiltrateInfo,
        type: Int
    ) {
        val weightValue = WeightValue()
        weightValue.type = type
        // Swaps 走势图 for 明细表 to turn the chart title into the table title, and this result also
        // decides the message flag below.
        weightValue.title = moodel.title.replace("走势图", "明细表")
        val colorList: MutableList<Int> = ArrayList()
        // Column 0 is the month column, and each series later appends its own color, so two series
        // end as [dark, c0, c1].
        colorList.add(0,0xff2d2d38.toInt())
        weightValue.color = colorList.toIntArray()

        val trendList: MutableList<TrendBean> = ArrayList()


        val textlist = ArrayList<String>()

        textlist.add("月份")

        // Header labels are 月份 and then one label per series, with the unit in brackets when
        // present, e.g. names [A, B] and units [万元, empty] give [月份, A(万元), B].
        for (i in moodel.names.indices) {
            if (!RxDataTool.isNullString(moodel.unitNames[i])) {
                textlist.add(moodel.names[i].toString() + "(" + moodel.unitNames[i] + ")")
            } else {
                textlist.add(moodel.names[i])
            }
        }

        val weightList: MutableList<Int> = ArrayList()

        // The month column has weight 1 and each series column later adds weight 2, so two series
        // give [1, 2, 2].
        weightList.add(1)

        // A totals row goes first only when its first cell is not a null string.
        if (moodel.total.isNotEmpty()){

            if (!RxDataTool.isNullString(moodel.total[0])) {
                trendList.add(TrendBean("合计", moodel.total))
            }
        }

        // Row count comes from the first series only; longer series are cut to that length and
        // shorter ones padded with "---". An empty datas list gives no rows.
        if (moodel.datas.isNotEmpty() && moodel.datas[0].size > 0) {
            for (i in 0 until moodel.datas[0].size) {
                val trend: MutableList<String?> = ArrayList()
                trend.add(moodel.datas[0][i].text)
                for (k in moodel.datas.indices) {
                    // Column weight and color are added once per series, on the first row only.
                    if (i == 0) {
                        weightList.add(2)
                        if (moodel.isCircleNormal) {
                            colorList.add(moodel.colors[k][0])
                        } else {
                            colorList.add(moodel.circleColors[k])
                        }
                    }
                    // Row i takes the i-th point of series k, e.g. with series sizes 3 and 2, row
                    // i=2 gets the third point of series 0 and --- for series 1.
                    if (i <= moodel.datas[k].size - 1) {
                        trend.add(moodel.datas[k][i].valueStr)
                    } else {
                        trend.add("---")
                    }
                }

                trendList.add(TrendBean(trend))
            }
        } else {
            // With no rows the columns are still built, so the header matches the series count.
            for (k in moodel.datas.indices) {
                weightList.add(2)
                if (moodel.isCircleNormal) {
                    colorList.add(moodel.colors[k][0])
                } else {
                    colorList.add(moodel.circleColors[k])
                }
            }
        }
        weightValue.labelText = textlist.toTypedArray()
        weightValue.color = colorList.toIntArray()
        weightValue.weight = weightList.toIntArray()

        // The message flag is true when the table title names one of these inventory states, and
        // the popup then shows its inventory note.
        showSingedDetails(
            activity, weightValue, trendList,
            weightValue.title.contains("未开工") ||
                    weightValue.title.contains("在建不可售") ||
                    weightValue.title.contains("达到预售形象未获证") ||
                    weightValue.title.contains("获证未推") ||
                    weightValue.title.contains("已推待售") ||
                    weightValue.title.contains("产成品")

        )
    }
    /**
     * Builds a fixed five-column table (time plus four trends) for the type 2 layout, which shows
     * the time and house.
     */
    fun showRatio(activity: AppCompatActivity, data: CaseLiveDataVBean, house: String) {
        val weightValue = WeightValue()
        weightValue.type = 2
        weightValue.title = "条形码/拓客/验真/建档明细表"
        weightValue.house = house
        weightValue.time = data.timeShowStr

        weightValue.color = intArrayOf(
            0xff2d2d38.toInt(),
            0xff3ac97c.toInt(),
            0xff4b7bef.toInt(),
            0xfff89109.toInt(),
            0xffa278ff.toInt()

        )

        val trendList = ArrayList<TrendBean>()
        weightValue.weight = intArrayOf(1, 1, 1, 1, 1)
        weightValue.labelText = arrayOf(
            "时间",
            data.totalScanTrend.name,
            data.totalSubscribeExtNumTrend.name,
            data.totalPhoneCheckTrend.name,
            data.totalCustomArchivesTrend.name
        )
        //第一个合计
                trendList.add (
                        TrendBean(
                            "合计",
                            data.totalCallVisit,
                            data.totalCallVisitEXt,
                            data.totalPhoneCheck,
                            data.totalCustomArchives
                        )
                )
        // Row count follows totalScanTrend, and the other three trends are read at the same index
        // j.
        for (j in 0..data.totalScanTrend.listInfo.size-1) {

            trendList.add(
                TrendBean(
                    data.totalScanTrend.listInfo[j].text,
                    data.totalScanTrend.listInfo[j].valueStr+"",
                    data.totalSubscribeExtNumTrend.listInfo[j].valueStr+"",
                    data.totalPhoneCheckTrend.listInfo[j].valueStr+"",
                    data.totalCustomArchivesTrend.listInfo[j].valueStr+""
                )
            )

        }

        showSingedDetails(activity, weightValue, trendList,false)

    }

    fun showSingedDetails(
        context: AppCompatActivity,
        weightValue: WeightValue,
        data: List<TrendBean>,
        isShowMsg: Boolean
    ) {
        // Touching outside the popup or pressing back closes it.
        val popupView: BasePopupView = XPopup.Builder(context)
            .dismissOnTouchOutside(true)
            .dismissOnBackPressed(true)
            .asCustom(object : DetailWindowPop(context, weightValue, data, isShowMsg) {

            })
        popupView.show()
    }
}
