/*
 * Holds sales change data: project and warning lists, unit labels, and the rateTend series with
 * its warning line. getModel hands the series and the line to LineChartListModelHelper to build a
 * chart model.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import com.dalreria.manage.libcommon.mvvm.bean.LineChartListModelHelper;

import java.util.List;

import ry.chartlibrary.bean.LineDataBean;
import ry.chartlibrary.linehepler.ChartListModel;

public class SalesChangeRate {
    public List<SalesChangeProjectBean> dataList;
    public List<SalesChangeProjectBean> changeWarnList;
    public List<LineDataBean> rateTend;
    public String rateOfThisYear;
    public String rateWarnLine;
    public String areaUnitName;
    public String dynamicUnitName;
    public String moneyUnitName;
    public String percentUnitName;
    public String numUnitName;
    public String targetUnitName;

    /**
     * Creates a new helper and a new model on every call, and passes pos and hasAnim through
     * unchanged.
     */
    public ChartListModel getModel(int pos, boolean hasAnim) {
        return new LineChartListModelHelper().getSalesChangeRateModel(rateTend, rateWarnLine, pos, hasAnim);
    }

}
