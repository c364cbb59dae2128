/*
 * Pie chart payload with a unit label and an overall amount, plus the inherited time and source.
 */
package com.dalreria.senior.manager.app.home.mvvm.bean;

import com.dalreria.manage.libcommon.mvvm.bean.PieChartBean;

import java.util.List;

/***
 * 已签约
 */
public class UnsignedPieChartWrap extends MainBaseBean {
    //"unit": "总计未售",
    public String unit;
    //110万
    public String allOverdueMoney;
    public List<PieChartBean> dataList;
}
