/*
 * Serializable holder of contract and subscription totals as strings, with one series for each.
 * Both series classes have a name, a unit, BigDecimal bounds and a list of this file's
 * ListInfoBean points; they share fields but are distinct types. Each point holds a BigDecimal
 * value plus text, textStr and valueStr strings.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SubscriptionContractTotalTrend implements Serializable {
    public ContractTotalTrendBean contractTotalTrend;
    public SubscriptionTotalTrendBean subscriptionTotalTrend;

    public String contractTotal;
    public String subscriptionTotal;

    public static class ContractTotalTrendBean implements Serializable {
        public String name;
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;
    }

    public static class SubscriptionTotalTrendBean implements Serializable {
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
