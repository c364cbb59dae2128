/*
 * Holds one LineDataBean series and builds a chart model from it through the chart library.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import android.graphics.Color;

import java.util.Collections;

import ry.chartlibrary.bean.LineDataBean;
import ry.chartlibrary.linehepler.ChartListModel;
import ry.chartlibrary.linehepler.LinesHandleUtil;

public class ElectronBookBean {
    public String searchStr;
    public LineDataBean browsePeopleData;

    /**
     * Wraps browsePeopleData as the only series and passes a fixed title, a source label and one
     * parsed color to handleData, then sets isShowTtext false on the returned model.
     */
    public ChartListModel getModel() {
        ChartListModel model = LinesHandleUtil.Companion.handleData(Collections.singletonList(browsePeopleData), "客户浏览楼书走势", "数据来源：示例平台",
                true,
                Collections.singletonList(Color.parseColor("#6081f7")), null);
        model.isShowTtext = false;
        return model;
    }
}
