/*
 * Serializable line series: a name and unit, BigDecimal max and min bounds, and points as
 * NewCommonLinesBean from the chart library.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import ry.chartlibrary.bean.NewCommonLinesBean;

public class ConductorScoreTrend implements Serializable {
    public String name;
    public String unitName;
    public BigDecimal maxValue;
    public BigDecimal minValue;
    public List<NewCommonLinesBean> listInfo;
}
