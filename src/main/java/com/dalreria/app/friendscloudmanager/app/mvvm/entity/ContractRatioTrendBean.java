package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 *合同超期趋势：title
 * 套数占比趋势的实体类
 */
public class ContractRatioTrendBean implements Serializable {
    //图表名称
    public String name;
    //最小值
    public BigDecimal minValue;
    //最大值
    public BigDecimal maxValue;
    //单位
    public String unitName;
    //筛选后的结果，图表数据
    public List<NewCommonLinesBean> listInfo;
}
