/*
 * Pairs a search string with per-level subscription and contract ratio rows.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

public class RatioReportBean {
    public String searchStr;


    public List<SubscriptionContractRatioReportBean> subscriptionContractRatioReport;
}
