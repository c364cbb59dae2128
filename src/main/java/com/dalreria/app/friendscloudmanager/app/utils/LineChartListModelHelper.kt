/*
 * Builds a line chart model for inventory value from the trendMoney series of each bar entry. It
 * then restyles the model and rebuilds its button list with one button per entry.
 */
package com.dalreria.app.friendscloudmanager.app.utils

import android.graphics.Color
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.InventoryNewBean
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SignChartList
import com.dalreria.senior.manager.app.one.R
import org.prinolor.android.utils.RxActivityTool
import ry.chartlibrary.bean.LineBtnItemsBean
import ry.chartlibrary.linehepler.ChartListModel
import ry.chartlibrary.linehepler.LinesHandleUtil

class LineChartListModelHelper {

    /**
     * 库存货值折线图model
     */
    fun getInventoryModel(barGraphDataEntityList: ArrayList<InventoryNewBean.BrGraphDataEntityListBean>): ChartListModel {
        val trendMoneyList: MutableList<SignChartList> = ArrayList()
        for (bean in barGraphDataEntityList) {
            trendMoneyList.add(bean.trendMoney)
        }
        // Line colors come from the current activity's resources, so an activity must be current
        // when this is called.
        val model: ChartListModel = LinesHandleUtil.handleData(trendMoneyList, "盘存货值走势图",
                "注：最近12个自然月数据", 4, "",
                RxActivityTool.currentActivity().resources.getIntArray(R.array.lineColor).toMutableList()
        )

        // The button list is emptied before it is rebuilt below, so only these buttons remain.
        model.mBtnList.clear()
        model.isShowTtext = false
        model.gridLineColor = Color.parseColor("#444444")
        model.selectLineColor = Color.parseColor("#0edade")
        model.selectTextColor = Color.parseColor("#ffffff")
        model.isShowUnitName=true
        if (barGraphDataEntityList.size > 0) {
            for (j in barGraphDataEntityList.indices) {
                // The first two entries get false and the rest get true, e.g. four entries give
                // [false, false, true, true].
                if (j >= 2) {
                    model.mBtnList.add(LineBtnItemsBean(barGraphDataEntityList.get(j).trendMoney?.name, true))
                } else {
                    model.mBtnList.add(LineBtnItemsBean(barGraphDataEntityList.get(j).trendMoney?.name, false))
                }
            }
        }
        return model
    }



}
