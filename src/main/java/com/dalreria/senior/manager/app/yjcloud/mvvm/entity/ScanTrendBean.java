/*
 * Serializable holder of three totals as strings and three matching series: code, bar and toker.
 * Each series class has a name, a unit, BigDecimal bounds and a list of this file's ListInfoBean
 * points. The three classes share fields but are distinct types. This ListInfoBean is its own
 * type, separate from the same-named classes in other beans.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ScanTrendBean implements Serializable {
    public String scanCodeTotal;
    public String scanBarTotal;
    public String scanTokerTotal;
    public CustomScanCodeTrendBean customScanCodeTrend;
    public CustomScanBarTrendBean customScanBarTrend;
    public CustomScanTokerTrendBean customScanTokerTrend;

    /**
     * value is a BigDecimal, so a point keeps its exact decimal scale; it stays null until set.
     */
    public static class ListInfoBean implements Serializable{
        public String text;
        public String textStr;
        public BigDecimal value;
        public String valueStr;
    }
    public static class CustomScanBarTrendBean implements Serializable{
        public String name;
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;
    }
    public static class CustomScanCodeTrendBean implements Serializable{
        public String name;
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;
    }
    public static class CustomScanTokerTrendBean implements Serializable{
        public String name;
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;
    }

}
