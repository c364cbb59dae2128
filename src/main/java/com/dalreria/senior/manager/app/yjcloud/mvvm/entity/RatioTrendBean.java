/*
 * Groups three Serializable series: subscription and second-follow both use
 * SubscriptionRatioTrendBean, and contract uses ContractRatioTrendBean.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;

public class RatioTrendBean implements Serializable {
    public SubscriptionRatioTrendBean subscriptionRatioTrend;
    public SubscriptionRatioTrendBean secondFollowRatioTrend;
    public ContractRatioTrendBean contractRatioTrend;
}
