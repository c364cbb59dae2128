/*
 * Adds a list of pie slices to the fields it inherits from ExplainBean.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import com.dalreria.manage.libcommon.mvvm.bean.ExplainBean;

import java.util.List;

public class PieChartNewBean extends ExplainBean {

    public List<PieChartBean> dataList;

}
