/*
 * Extends ExplainBean with a dataList of PieChartBean entries and adds no behaviour of its own.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import com.dalreria.manage.libcommon.mvvm.bean.ExplainBean;
import com.dalreria.manage.libcommon.mvvm.bean.PieChartBean;

import java.util.List;

/**
 * 签约客户-饼图
 */
public class PieChartNewBean extends ExplainBean {
    public List<PieChartBean> dataList;
}
