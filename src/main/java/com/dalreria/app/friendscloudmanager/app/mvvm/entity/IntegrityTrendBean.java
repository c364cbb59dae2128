/*
 * Serializable trend series holding a name, a unit label, BigDecimal upper and lower bounds, and
 * its list of NewCommonLinesBean points.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 数据完整率趋势实体类
 *
 */
public class IntegrityTrendBean implements Serializable {
    public String name;
    public String unitName;
    public BigDecimal maxValue;
    public BigDecimal minValue;
    public List<NewCommonLinesBean> listInfo;
}
