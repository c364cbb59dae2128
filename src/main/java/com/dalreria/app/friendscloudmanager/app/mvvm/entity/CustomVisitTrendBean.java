/*
 * Chart data for one trend whose getters never return null. A null list becomes a new empty list,
 * null bounds become zero, and a name or unit flagged by RxDataTool.isNullString becomes an empty
 * string.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.prinolor.android.utils.RxDataTool;

/**
 *客户总数趋势(单位元)
 */
public class CustomVisitTrendBean {
    //图表名称
    public String name;

    //最小值
    public BigDecimal minValue;
    //最大值
    public BigDecimal maxValue;
    //单位
    public String unitName;
    //列表信息
    public List<NewCommonLinesBean> listInfo;

    public List<NewCommonLinesBean> getListInfo() {

        // The empty list is not stored in listInfo, so items added to it are lost.
        if (listInfo == null) {
            return new ArrayList<>();
        }
        return listInfo;
    }

    public BigDecimal getMaxValue() {
        // Builds a new zero on each call while maxValue is null.
        return maxValue==null ? new BigDecimal(0) : maxValue;
    }

    public BigDecimal getMinValue() {
        return minValue==null ? new BigDecimal(0) : minValue;
    }

    public String getName() {
        if (RxDataTool.isNullString(name)) {
       return "";
        }
        return name;
    }

    public String getUnitName() {
        if (RxDataTool.isNullString(unitName)) {
            return "";
        }
        return unitName;
    }
}
