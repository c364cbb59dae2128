/*
 * Plain data holder for a line chart: hint texts, data source, a time label and the LineDataBean
 * series.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import java.util.List;

import ry.chartlibrary.bean.LineDataBean;

public class OrderSettlementBean {
    public String hinText;
    public String topHinText;
    public String dataSource;
    public String time;
    public List<LineDataBean> data;

}
