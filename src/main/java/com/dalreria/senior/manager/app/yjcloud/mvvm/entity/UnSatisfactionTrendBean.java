/*
 * Serializable series of NewCommonLinesBean points with a name, a unit and BigDecimal bounds;
 * SmsTrend holds one as unSatisfactionTrend.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import ry.chartlibrary.bean.NewCommonLinesBean;

public class UnSatisfactionTrendBean implements Serializable {
    public String name;
    public String unitName;
    public BigDecimal maxValue;
    public BigDecimal minValue;
    public List<NewCommonLinesBean> listInfo;



}
