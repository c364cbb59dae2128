/*
 * Serializable holder for area and money trends for the current period and for the year before,
 * each with a total held as text and a chart bean of axis bounds, unit names and points.
 * TrendAreaBean and TrendMoneyBean have the same fields, but each has its own nested ListInfoBean,
 * so a point list from one cannot be assigned to the other. dataList reuses the series type from
 * YueJiaCloudDealPriceBean.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class Trendchart implements Serializable {

    /**
     * Current-period totals are strings; the LastYear fields below mirror them for comparison.
     */
    public String totalArea;
    public String totalMoney;
    public TrendAreaBean trendArea;

    /**
     * Extra series, each a DataListBean with its own bounds, name and point list.
     */
    public List<YueJiaCloudDealPriceBean.DataListBean> dataList;


    public String totalAreaLastYear;
    public String totalMoneyLastYear;
    /**
     * Last-year charts use the same two types as the current ones, so they can be read the same
     * way.
     */
    public TrendAreaBean trendAreaLastYear;
    public TrendMoneyBean trendMoneyLastYear;

    public TrendMoneyBean trendMoney;

    public static class TrendAreaBean implements Serializable {
        public BigDecimal maxValue;//y轴的最大值
        public BigDecimal minValue;//y轴的最小值
        public String name;//Y轴单位名称
        public String unitName;//X轴单位名称
        public List<ListInfoBean> listInfo;//y轴点值列表


        /**
         * Area chart point; a distinct type from TrendMoneyBean.ListInfoBean even though the
         * fields match.
         */
        public static class ListInfoBean implements Serializable {
            /**
             * 节点名称---年份：2019 或者 某年某月
             */
            public String text;
            public BigDecimal value;
            /**
             * 当时间类型=3(季度)时,点值按季度展示
             * 月类型:month季度类型:quarter
             */
            public String valueStr;
            /**
             * 当时间类型=4(年)时,点值按年度展示
             */
            public String textStr;
        }


    }

    public static class TrendMoneyBean implements Serializable{
        public BigDecimal maxValue;//y轴的最大值
        public BigDecimal minValue;//y轴的最小值
        public String name;//Y轴单位名称
        public String unitName;//X轴单位名称
        public List<ListInfoBean> listInfo;//y轴点值列表

        /**
         * Money chart point, with the same fields as the area point type.
         */
        public static class ListInfoBean implements Serializable{
            /**
             * 节点名称---年份：2019 或者 某年某月
             */
            public String text;
            public BigDecimal value;
            /**
             * 当时间类型=3(季度)时,点值按季度展示
             * 月类型:month季度类型:quarter
             */
            public String valueStr;
            /**
             * 当时间类型=4(年)时,点值按年度展示
             */
            public String textStr;
        }
    }
}
