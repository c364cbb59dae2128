/*
 * Serializable holder of six totals kept as strings and five series objects, one for each trend
 * field. Every nested series class has the same shape: a name, BigDecimal max and min bounds and a
 * list of ListInfoBean points. The series classes share fields but are distinct types, so one
 * cannot be assigned to another's field. Unlike the other trend types in this package, these
 * series carry no unitName.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Description : 档案  客户  跟进
 */
public class CustomerChivestren implements Serializable {
    /**
     * conductorScoreTotal has no matching series field in this class.
     */
    public String archivesTotal;
    public String scanCodeTotal;
    public String scanBarTotal;
    public String scanTokerTotal;
    public String phoneCheckTotal;
    public String conductorScoreTotal;
    public CustomArchivesTrendBean archivesTrend;
    public CustomScanCodeTrendBean scanCodeTrend;
    public CustomScanBarTrend scanBarTrend;
    public CustomScanTokerTrend scanTokerTrend;
    public CustomPhoneCheckTrendBean phoneCheckTrend;

    /**
     * maxValue and minValue are BigDecimal references, so an unset bound is null, not zero.
     */
    public static class CustomArchivesTrendBean implements Serializable {
        public String name;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;
    }

    /**
     * One point, used by every series class in this file: value holds the number, while text,
     * textStr and valueStr are strings carried alongside it.
     */
    public static class ListInfoBean implements Serializable {
        public String text;
        public String textStr;
        public BigDecimal value;
        public String valueStr;
    }

    public static class CustomScanCodeTrendBean implements Serializable {
        public String name;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;
    }

    public static class CustomScanBarTrend implements Serializable {
        public String name;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;

    }

    public static class CustomScanTokerTrend implements Serializable {
        public String name;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;

    }

    public static class CustomVisitTrendBean implements Serializable {
        public String name;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;

    }

    public static class CustomPhoneCheckTrendBean implements Serializable {
        public String name;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;

    }
}
