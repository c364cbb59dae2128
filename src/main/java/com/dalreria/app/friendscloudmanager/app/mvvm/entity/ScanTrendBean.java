/*
 * Serializable holder for three string scan totals and three trend series, one per total. The
 * series use three nested classes with the same fields: unit name, BigDecimal bounds, name and a
 * list of nested ListInfoBean points. A change to one of these shapes does not carry over to the
 * others. Every nested class also implements Serializable, so the whole object graph can go
 * through standard Java serialization.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ScanTrendBean implements Serializable {


    /**
     * scanCodeTotal : 1000
     * scanBarTotal : 1000
     * scanTokerTotal : 1000
     * customScanCodeTrend : {"unitName":"%","maxValue":520.12,"minValue":0.54,"name":"扫码趋势图","listInfo":[{"text":"2.53","textStr":"60","value":2.53,"valueStr":"5月份"},{"text":"20.11","textStr":"13","value":20.11,"valueStr":"6月份"},{"text":"520.12","textStr":"100","value":520.12,"valueStr":"7月份"}]}
     * customScanBarTrend : {"unitName":"%","maxValue":520.12,"minValue":0.54,"name":"扫码趋势图","listInfo":[{"text":"2.53","textStr":"60","value":2.53,"valueStr":"5月份"},{"text":"20.11","textStr":"13","value":20.11,"valueStr":"6月份"},{"text":"520.12","textStr":"100","value":520.12,"valueStr":"7月份"}]}
     * customScanTokerTrend : {"unitName":"%","maxValue":520.12,"minValue":0.54,"name":"扫码趋势图","listInfo":[{"text":"2.53","textStr":"60","value":2.53,"valueStr":"5月份"},{"text":"20.11","textStr":"13","value":20.11,"valueStr":"6月份"},{"text":"520.12","textStr":"100","value":520.12,"valueStr":"7月份"}]}
     */

    public String scanCodeTotal;
    /**
     * The totals are held as strings, while every value inside the trend series is a BigDecimal.
     */
    public String scanBarTotal;
    public String scanTokerTotal;
    /**
     * Each series field has its own declared type, so a CustomScanBarTrendBean cannot be assigned
     * here even when its contents are identical.
     */
    public CustomScanCodeTrendBean customScanCodeTrend;
    public CustomScanBarTrendBean customScanBarTrend;
    public CustomScanTokerTrendBean customScanTokerTrend;

    public static class CustomScanCodeTrendBean implements Serializable{
        /**
         * unitName : %
         * maxValue : 520.12
         * minValue : 0.54
         * name : 扫码趋势图
         * listInfo : [{"text":"2.53","textStr":"60","value":2.53,"valueStr":"5月份"},{"text":"20.11","textStr":"13","value":20.11,"valueStr":"6月份"},{"text":"520.12","textStr":"100","value":520.12,"valueStr":"7月份"}]
         */
        public String unitName;
        /**
         * BigDecimal keeps sample figures such as 520.12 and 0.54 exact, unlike float or double.
         */
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public String name;
        /**
         * Points use the nested ListInfoBean, not the top-level class of that name, because the
         * nested one shadows it inside this file.
         */
        public List<ListInfoBean> listInfo;

    }

    public static class CustomScanBarTrendBean implements Serializable{
        /**
         * unitName : %
         * maxValue : 520.12
         * minValue : 0.54
         * name : 扫码趋势图
         * listInfo : [{"text":"2.53","textStr":"60","value":2.53,"valueStr":"5月份"},{"text":"20.11","textStr":"13","value":20.11,"valueStr":"6月份"},{"text":"520.12","textStr":"100","value":520.12,"valueStr":"7月份"}]
         */
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public String name;
        public List<ListInfoBean> listInfo;
    }

    public static class CustomScanTokerTrendBean implements Serializable{
        /**
         * unitName : %
         * maxValue : 520.12
         * minValue : 0.54
         * name : 扫码趋势图
         * listInfo : [{"text":"2.53","textStr":"60","value":2.53,"valueStr":"5月份"},{"text":"20.11","textStr":"13","value":20.11,"valueStr":"6月份"},{"text":"520.12","textStr":"100","value":520.12,"valueStr":"7月份"}]
         */
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public String name;
        public List<ListInfoBean> listInfo;
    }

    /**
     * Same four fields as the top-level ListInfoBean and NewCommonLinesBean, but with no getters,
     * so null fields reach callers unchanged.
     */
    public static class ListInfoBean implements Serializable{
        /**
         * text : 2.53
         * textStr : 60
         * value : 2.53
         * valueStr : 5月份
         */

        public String text;
        public String textStr;
        /**
         * In the sample, text "2.53" and value 2.53 carry the same number, once as a string and
         * once as a BigDecimal.
         */
        public BigDecimal value;
        public String valueStr;

    }
}
