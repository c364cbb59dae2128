/*
 * Serializable holder of contract and subscription amounts as strings, each paired with a series.
 * The two series classes carry the same fields (a name, a unit, BigDecimal max and min and a list
 * of ListInfoBean points) yet are separate types. This ListInfoBean belongs to this class, so its
 * points cannot be swapped with the same-named classes elsewhere.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SubscriptionSontractSmountSrend implements Serializable {
    public ContractAmountTrendBean contractAmountTrend;
    public SubscriptionAmountTrendBean subscriptionAmountTrend;

    public String contractAmount;
    public String subscriptionAmount;

    public static class ContractAmountTrendBean implements Serializable{
        public String name;
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;

    }

    public static class SubscriptionAmountTrendBean implements Serializable{
        public String name;
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;

    }
    public static class ListInfoBean implements Serializable{
        public String text;
        public String textStr;
        public BigDecimal value;
        public String valueStr;
    }
}
