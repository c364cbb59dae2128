/*
 * Serializable series of NewCommonLinesBean points with a name, a unit and BigDecimal bounds;
 * RatioTrendBean uses it for two of its three series.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import ry.chartlibrary.bean.NewCommonLinesBean;

public class SubscriptionRatioTrendBean implements Serializable {
    public String name;
    public String unitName;
    public BigDecimal maxValue;
    public BigDecimal minValue;
    public List<NewCommonLinesBean> listInfo;

}
