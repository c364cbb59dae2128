/*
 * Per-level row with subscription and contract counts and amounts as strings, an int isHaveSub
 * flag, and a string levelId.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class SubscriptionContractReportBean {
    public String subscriptionTotal;
    public String contractTotal;
    public String contractAmount;
    public String subscriptionAmount;
    public int isHaveSub;//是否有下级 1有 0无
    public String  levelName;
    public String  levelId;
}
