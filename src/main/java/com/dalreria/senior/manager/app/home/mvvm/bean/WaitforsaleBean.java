/*
 * Pie chart payload with a total amount, plus the inherited notice, time and source fields.
 */
package com.dalreria.senior.manager.app.home.mvvm.bean;

import com.dalreria.manage.libcommon.mvvm.bean.PieChartBean;

import java.util.List;

/***
 * 待出售
 */
public class WaitforsaleBean extends MainBaseBean {
    //"allMoney": "1700.0000",//总额
    public String allMoney;


    public List<PieChartBean> dataList;//饼图
}
