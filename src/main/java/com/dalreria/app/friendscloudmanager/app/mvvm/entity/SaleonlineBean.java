/*
 * Six string totals, each matched by a noticeMsgFor field with the same stem, plus a data source,
 * an update time, a hint text and an integer levelFlag; no field has logic.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 发现切屏和注册人数
 */

public class SaleonlineBean {
    public String concernTotal;//关注量
    public String visitorSessionsTotal;
    public String subscriptionTotal;
    public String noRecord;//无记录
    public String ave;
    public String dataSource;//数据来源
    public String updateTime;//更新时间
    public String gainCustomerTotal;//获客总量
    public String noticeMsgForAve;
    public String noticeMsgForConcern;
    public String noticeMsgForVisitorSessions;
    public String noticeMsgForNoRecord;
    public String noticeMsgForSubscription;
    public String noticeMsgForGainCustomer;
    public int levelFlag;
    public String hintText;
}
