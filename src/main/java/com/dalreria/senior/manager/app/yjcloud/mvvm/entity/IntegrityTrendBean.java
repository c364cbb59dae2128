/*
 * Serializable series with a name, a unit, BigDecimal max and min bounds and NewCommonLinesBean
 * points; CustomArcchivesIntegrityTrendBean wraps it.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import ry.chartlibrary.bean.NewCommonLinesBean;

/**
 * Description :档案完整度
 */
public class IntegrityTrendBean implements Serializable {
    public String name;
    public String unitName;
    public BigDecimal maxValue;
    public BigDecimal minValue;
    public List<NewCommonLinesBean> listInfo;
}
