/*
 * Serializable axis bounds, unit names and point list for one conversion-rate trend chart, with
 * points held as NewCommonLinesBean.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Describe:转化率趋势图
 */
public class SubscriptionRatioTrendBean implements Serializable {

    /**
     * X轴单位名称
     */
    public String unitName;
    /**
     * Y轴单位名称
     */
    public String name;
    /**
     * Y-axis upper bound; together with minValue it sets the plotted range.
     */
    public BigDecimal maxValue;
    public List<NewCommonLinesBean> listInfo;//y轴点值列表
    public BigDecimal minValue;

}
