/*
 * Wraps unsigned pie chart slices with a unit label and a total overdue amount held as text, and
 * inherits the rest from MainBaseBean.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import com.dalreria.senior.manager.lib.entity.UnsignedPieChartBean;

import java.util.List;

public class UnsignedPieChartWrap extends MainBaseBean {
    public String unit;
    public String allOverdueMoney;
    public List<UnsignedPieChartBean> dataList;
}
