/*
 * Serializable holder for two trend charts, one for subscriptions and one for contracts, each
 * paired with a total held as text. Each chart bean gives the y-axis bounds, the two axis unit
 * names and a list of points. The two nested chart types have the same five fields in a different
 * order and both use this file's own ListInfoBean for their points.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SubscriptionContractTotalTrend implements Serializable {
    /**
     * Totals are held as strings, unlike the BigDecimal chart values, so any arithmetic on them
     * needs parsing first.
     */
    public String subscriptionTotal;
    public String contractTotal;
    public ContractTotalTrendBean contractTotalTrend;
    public SubscriptionTotalTrendBean subscriptionTotalTrend;
    public static class SubscriptionTotalTrendBean implements Serializable {
        /** X轴单位名称 */
        public String unitName;
        /** Y轴单位名称 */
        public String name;
        /** y轴的最大值 */
        public BigDecimal maxValue;
        /** y轴点值列表 */
        public List<ListInfoBean> listInfo;
        /** y轴的最小值 */
        public BigDecimal minValue;

    }
    public static class ContractTotalTrendBean implements Serializable {
        /** y轴的最大值 */
        public BigDecimal maxValue;
        /** y轴的最小值 */
        public BigDecimal minValue;
        /** Y轴单位名称 */
        public String name;
        /** X轴单位名称 */
        public String unitName;
        /** y轴点值列表 */
        public List<ListInfoBean> listInfo;

    }
    /**
     * Point type shared by both charts in this file, separate from the like-named point types in
     * the other trend classes.
     */
    public static class ListInfoBean implements Serializable {
        /** 节点名称---年份：2019 或者 某年某月*/
        public String text;
        /**
         * Exact y value of the point; BigDecimal keeps decimal amounts at their full scale.
         */
        public BigDecimal value;
        /** 当时间类型=3(季度)时,点值按季度展示 */
        public String valueStr;
        /** 当时间类型=4(年)时,点值按年度展示*/
        public String textStr;

    }
}
