/*
 * Chart series with name, unit, BigDecimal bounds and points typed as NewCommonLinesBean.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.math.BigDecimal;
import java.util.List;

public class BrochureListBean {
    public String name;
    public String unitName;
    public BigDecimal maxValue;
    public BigDecimal minValue;
    public List<NewCommonLinesBean> listInfo;
}
