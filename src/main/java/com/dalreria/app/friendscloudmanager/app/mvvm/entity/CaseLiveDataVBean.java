/*
 * Serializable case live summary: totals as strings plus four trend series for archives, phone
 * checks, scans and subscriptions. The four trend classes have identical fields and all use the
 * top-level ListInfoBean point type, so a change to one series shape should be repeated across all
 * four. Every nested type implements Serializable, which Java serialization of the whole object
 * graph requires.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CaseLiveDataVBean implements Serializable {
    public String timeShowStr;

    public String totalCustomArchives;//建档总数
    public String totalPhoneCheck;//验真总数
    public String totalCallVisit;//到访总数
    /**
     * Spelled EXt, unlike totalCallVisitExt in CaseLiveDataMoreBean, so the two fields do not
     * match by name.
     */
    public String totalCallVisitEXt;//扩展字段  到访总数
    public TotalCustomArchivesTrendBean totalCustomArchivesTrend;
    public TotalPhoneCheckTrendBean totalPhoneCheckTrend;
    public TotalScanTrendBean totalScanTrend;
    public TotalSubscribeExtNumTrendBean totalSubscribeExtNumTrend;

    public static class TotalCustomArchivesTrendBean implements Serializable{
        public String name;
        public String unitName;
        /**
         * Axis bounds kept as BigDecimal so decimal values stay exact.
         */
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;
    }

    public static class TotalPhoneCheckTrendBean implements Serializable{
        public String name;
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;
    }

    public static class TotalScanTrendBean implements Serializable{
        public String name;
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;
    }

    public static class TotalSubscribeExtNumTrendBean implements Serializable{
        public String name;
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;
    }


    /**
     * Chart point with a BigDecimal value plus text forms for the value and the label.
     */
    public static class ListInfoBean implements Serializable {
        public BigDecimal value;
        public String valueStr;
        public String textStr;
        public String text;
    }
}
