/*
 * Carries four pie chart series, for subscription count and amount, each given overall and for
 * agents, along with the fields inherited from ExplainBean.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import com.dalreria.manage.libcommon.mvvm.bean.ExplainBean;

import java.util.List;

public class SignUpBean extends ExplainBean {
    /**
     * 认购走势饼图数据
     */
    public List<PieChartBean> ratioTrend;
    /**
     * 认购金额走势饼图数据
     */
    public List<PieChartBean> contractTrend;

    /**
     * 经纪人认购走势饼图数据
     */
    public List<PieChartBean> ratioTrendAgent;
    /**
     * 经纪人认购金额走势饼图数据
     */
    public List<PieChartBean> contractTrendAgent;


}
