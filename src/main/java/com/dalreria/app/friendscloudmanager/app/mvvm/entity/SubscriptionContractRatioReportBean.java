/*
 * Per-level row with two ratio strings, an int isHaveSub flag and a long levelId.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class SubscriptionContractRatioReportBean {
    public String subscriptionRatio;
    public String contractRatio;
    public int isHaveSub;
    public long levelId;
    public String levelName;
}
