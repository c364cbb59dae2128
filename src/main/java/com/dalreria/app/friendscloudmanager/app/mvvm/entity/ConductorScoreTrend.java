package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 *
 * 管家积分趋势
 */
public class ConductorScoreTrend implements Serializable {
    //图表名称
    public String name;
    //最小值
    public BigDecimal minValue;
    //最大值
    public BigDecimal maxValue;
    //单位
    public String unitName;
    //列表数据
    public List<NewCommonLinesBean> listInfo;
}
