/*
 * Serializable container for three trend series, with no logic; the subscription and second-follow
 * series share SubscriptionRatioTrendBean, while the contract series uses ContractRatioTrendBean.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;

public class RatioTrendBean implements Serializable {

    /**
     * subscriptionRatioTrend : {"name":"累计认购占比","unitName":"%","maxValue":200,"minValue":0.54,"listInfo":[{"value":29.08,"valueStr":"5月份","text":"29.08","textStr":"100"},{"value":24.26,"valueStr":"6月份","text":"24.26","textStr":"97.69"},{"value":16.29,"valueStr":"7月份","text":"16.29","textStr":"96.82"}]}
     * contractRatioTrend : {"name":"签约金额占比","unitName":"%","maxValue":99.66,"minValue":0.54,"listInfo":[{"value":6.08,"valueStr":"5月份","text":"6.08","textStr":"95.68"},{"value":8.92,"valueStr":"6月份","text":"8.92","textStr":"98.00"},{"value":10.69,"valueStr":"7月份","text":"10.69","textStr":"99.66"}]}
     */

    public SubscriptionRatioTrendBean subscriptionRatioTrend;
    /**
     * Reuses SubscriptionRatioTrendBean; the sample in the comment above shows no entry for this
     * field.
     */
    public SubscriptionRatioTrendBean secondFollowRatioTrend;
    public ContractRatioTrendBean contractRatioTrend;

}
