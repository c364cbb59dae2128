/*
 * Serializable holder for subscription and contract amount trends, each pairing a total held as
 * text with a chart bean of y-axis bounds, axis unit names and points. Both nested chart beans
 * have identical fields but are distinct types. They share this file's own ListInfoBean, which is
 * separate from the like-named point types in the other trend classes.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SubscriptionSontractSmountSrend implements Serializable {

    /**
     * Amount totals are strings, kept apart from the BigDecimal chart values, so they must be
     * parsed before any arithmetic.
     */
    public String subscriptionAmount;
    public String contractAmount;
    /**
     * Chart data behind contractAmount; subscriptionAmountTrend below plays the same role for
     * subscriptionAmount.
     */
    public ContractAmountTrendBean contractAmountTrend;
    public SubscriptionAmountTrendBean subscriptionAmountTrend;

    public static class SubscriptionAmountTrendBean implements Serializable {
        /**
         * y轴的最大值
         */
        public BigDecimal maxValue;
        /**
         * y轴的最小值
         */
        public BigDecimal minValue;
        /**
         * Y轴单位名称
         */
        public String name;
        /**
         * X轴单位名称
         */
        public String unitName;
        /**
         * y轴点值列表
         */
        public List<ListInfoBean> listInfo;
    }

    public static class ContractAmountTrendBean implements Serializable {
        /**
         * y轴的最大值
         */
        public BigDecimal maxValue;
        /**
         * y轴的最小值
         */
        public BigDecimal minValue;
        /**
         * Y轴单位名称
         */
        public String name;
        /**
         * X轴单位名称
         */
        public String unitName;
        /**
         * y轴点值列表
         */
        public List<ListInfoBean> listInfo;
    }

    /**
     * Point type used by both amount charts in this file.
     */
    public static class ListInfoBean implements Serializable {
        /**
         * 节点名称---年份：2019 或者 某年某月
         */
        public String text;
        /**
         * Exact y value of the point, held as BigDecimal so amounts keep their decimal scale.
         */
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
