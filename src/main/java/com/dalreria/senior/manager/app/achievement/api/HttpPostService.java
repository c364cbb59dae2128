/*
 * Holds relative request paths for the achievement reports: contract price and product breakdowns,
 * contract summary and trend, and subscription product, summary and trend.
 */
package com.dalreria.senior.manager.app.achievement.api;

/**
 * Holds constants only; each value is a path under achievement/ with no leading slash.
 */
public interface HttpPostService {

    /**
     * 合同价格分段统计
     */
    String contractpricereport = "achievement/contractpricereport";

    /**
     * 合同产品分段统计
     */
    String contractproductreport = "achievement/contractproductreport";

    /**
     * 合同概要
     */
    String contractreport = "achievement/contractreport";

    /**
     * 合同趋势图
     */
    String contracttrendreport = "achievement/contracttrendreport";

    /**
     * 认购产品统计
     */
    String subscriptionproductreport = "achievement/subscriptionproductreport";

    /**
     * 认购概要
     */
    String subscriptionreport = "achievement/subscriptionreport";

    /**
     * 认购趋势图
     */
    String subscriptiontrendreport = "achievement/subscriptiontrendreport";


}
