/*
 * Serializable holder for three trend charts, each in its own nested type with identical fields: a
 * chart name, BigDecimal minimum and maximum, a unit name and a list of points. All three trend
 * types use the single ListInfoBean declared here. That bean pairs a numeric value with display
 * text and an axis label with its display form. Every field is public and stays null until
 * assigned.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 企微小管家
 */
public class CourtDataBean implements Serializable {

    /**
     * visitTrend : {"name":"回访情况(回访人数)（单位）","minValue":0,"listInfo":[{"value":"30","valueStr":"总：30","text":"2021-6月","textStr":"2021-6月"}],"maxValue":0,"unitName":""}
     * phoneCheckTrend : {"name":"回访情况(回访人数)（单位）","minValue":0,"listInfo":[{"value":"30","valueStr":"总：30","text":"2021-6月","textStr":"2021-6月"}],"maxValue":0,"unitName":""}
     * archivesTrend : {"name":"回访情况(回访人数)（单位）","minValue":0,"listInfo":[{"value":"30","valueStr":"总：30","text":"2021-6月","textStr":"2021-6月"}],"maxValue":0,"unitName":""}
     */

    public VisitTrendBean visitTrend;
    public PhoneCheckTrendBean phoneCheckTrend;
    /**
     * Same shape as visitTrend and phoneCheckTrend, but uses its own nested type.
     */
    public ArchivesTrendBean archivesTrend;

    public static class VisitTrendBean implements Serializable {
        /**
         * name : 回访情况(回访人数)（单位）
         * minValue : 0
         * listInfo : [{"value":"30","valueStr":"总：30","text":"2021-6月","textStr":"2021-6月"}]
         * maxValue : 0
         * unitName :
         */

        public String name;
        public BigDecimal minValue;
        public BigDecimal maxValue;
        public String unitName;
        /**
         * Null until assigned, so callers must check before iterating. Each element is one x-axis
         * point.
         */
        public List<ListInfoBean> listInfo;


    }

    public static class PhoneCheckTrendBean implements Serializable {
        public String name;
        public BigDecimal minValue;
        public BigDecimal maxValue;
        public String unitName;
        public List<ListInfoBean> listInfo;

    }

    public static class ArchivesTrendBean implements Serializable {
        public String name;
        public BigDecimal minValue;
        public BigDecimal maxValue;
        public String unitName;
        public List<ListInfoBean> listInfo;


    }

    /**
     * Shared by all three trend types, so any change here affects the visit, phone-check and
     * archive charts alike.
     */
    public static class ListInfoBean implements Serializable {
        /**
         * value : 30
         * valueStr : 总：30
         * text : 2021-6月
         * textStr : 2021-6月
         */

        public BigDecimal value;
        /**
         * Display text for value. The sample adds a prefix to the number, so this string is not
         * meant to be parsed back.
         */
        public String valueStr;
        public String text;
        public String textStr;
    }
}
