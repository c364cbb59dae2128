/*
 * Per-level stock row with string totals, and isHaveSub as a nullable Integer rather than an int.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class Stockreport {
    public String totalSet;
    public String totalArea;
    public String totalMoney;
    public String levelName;
    public String levelId;
    public String productType;
    public Integer isHaveSub;
}
