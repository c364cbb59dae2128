/*
 * Serializable series with the same fields as ConductorScoreTrend: name, unit, BigDecimal max and
 * min, and NewCommonLinesBean points.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import ry.chartlibrary.bean.NewCommonLinesBean;

/**
 * Description :跟进 签约比
 */
public class ContractRatioTrendBean implements Serializable {
    public String name;
    public String unitName;
    public BigDecimal maxValue;
    public BigDecimal minValue;
    public List<NewCommonLinesBean> listInfo;
}
