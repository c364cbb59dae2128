/*
 * Carries one price-ratio line series with its title and hint text, and turns them into a chart
 * model for display. The time and data source it uses for the footer come from the base bean.
 */
package com.dalreria.senior.manager.app.home.mvvm.bean;

import android.graphics.Color;

import java.util.Collections;

import ry.chartlibrary.bean.LineDataBean;
import ry.chartlibrary.linehepler.ChartListModel;
import ry.chartlibrary.linehepler.LinesHandleUtil;

/**
 * 价比分析
 */
public class ChainBean extends MainBaseBean {
    /*价比分析数据**/
    public LineDataBean priceBar;
    //图表标题
    public String title;
    //"Calendar Spread(日历价差)-日期<br>C/P(基差)-份额","hintText": "Calendar Spread(日历价差)"
    public String hintText;

    public ChartListModel getModel() {
        // The series and one fixed colour are each wrapped in a singleton list, so the chart gets
        // exactly one line in that colour.
        ChartListModel chartListModel = LinesHandleUtil.Companion.handleData(Collections.singletonList(priceBar), title, "", true, Collections.singletonList(Color.parseColor("#e0ba92")), null);
        chartListModel.isShowTtext = true;
        chartListModel.yUnit = "%";
        chartListModel.isMinus = true;
        // The footer joins the inherited time and dataSource; a null field prints as the text
        // null.
        chartListModel.subheading_bottom = "数据更新：" + this.time + " | 数据来源：" + this.dataSource;
        return chartListModel;
    }
}
