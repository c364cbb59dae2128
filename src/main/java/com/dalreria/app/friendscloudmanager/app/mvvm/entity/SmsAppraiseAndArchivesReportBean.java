/*
 * Per-level report row used by both MsgBookBean and ScanReportBean, with every count and ratio
 * held as a string.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 短信评价里面的实体
 */

public class SmsAppraiseAndArchivesReportBean {
    public int isHaveSub;//0 无下级，1有下级
    public String levelName;
    public String smsReplyTotal;//回复数
    public String smsUnSatisfactionTotal;//不满意数
    public String contractRatio;//签约率
    public String subscriptionRatio;//认购率
    public String scanTokerTotal;
    public String scancodeTotal;
    public String scanBarTotal;
    public String archivesIntegrity;
    public String conductorScoreTotal;
    /**
     * A String here, unlike the long used in SubscriptionContractRatioReportBean.
     */
    public String levelId;
}
