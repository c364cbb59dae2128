/*
 * Serializable axis bounds, unit names and point list for one unsatisfied-listing trend chart,
 * with points held as NewCommonLinesBean.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Describe:不满意房源趋势图bean
 */
public class UnSatisfactionTrendBean implements Serializable {

    public BigDecimal maxValue;//y轴的最大值
    public BigDecimal minValue;//y轴的最小值
    public String name;//Y轴单位名称
    public String unitName;//X轴单位名称
    public List<NewCommonLinesBean> listInfo;//y轴点值列表
}
