/*
 * Serializable trend series with a name, a unit, BigDecimal bounds and a list of nested points;
 * InventoryNewBean holds one as trendMoney.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SignChartList implements Serializable {

    public String name;
    public String unitName;
    public BigDecimal maxValue;
    public BigDecimal minValue;
    public List<ListInfoBean> listInfo;

    /**
     * Nested point type with the same fields as ScanTrendBean.ListInfoBean, but it is a distinct
     * class.
     */
    public static class ListInfoBean implements Serializable {
        /**
         * text : 2.53
         * textStr : 60
         * value : 2.53
         * valueStr : 5月份
         */

        public String text;
        public String textStr;
        public BigDecimal value;
        public String valueStr;
    }
}
