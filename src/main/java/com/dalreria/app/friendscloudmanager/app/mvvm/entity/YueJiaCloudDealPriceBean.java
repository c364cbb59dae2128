/*
 * Serializable condition text plus a list of point series, each with its own y bounds, y-axis name
 * and list of ListInfoBean points.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class YueJiaCloudDealPriceBean implements Serializable {

    public String conditions;
    public List<DataListBean> dataList;

    /**
     * One series; unlike the other trend beans here it has no x-axis unit name. Trendchart also
     * reuses this type for its dataList.
     */
    public static class DataListBean implements Serializable {
        public List<ListInfoBean> listInfo;
        /** y轴的最大值 */
        public BigDecimal maxValue;
        /** y轴的最小值 */
        public BigDecimal minValue;
        /** Y轴单位名称 */
        public String name;


    }

    public static class ListInfoBean implements Serializable {
        /**节点名称---年份：2019 或者 某年某月*/
        public String text;
        /**
         * Exact y value of the point, held as BigDecimal.
         */
        public BigDecimal value;
        /** 当时间类型=3(季度)时,点值按季度展示*/
        /**月类型:month 季度类型:quarter*/
        public String valueStr;
        /**
         * 当时间类型=4(年)时,点值按年度展示
         */
        public String textStr;

    }
}
