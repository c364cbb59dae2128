package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * The ratios arrive as strings, so they are shown as received.
 */
public class ChannelSurveyBean {
    public String visitCount;//到访量
    public String signCount;//签约量
    public String visitToSignRatio;//到访-签约转化率
    public String recordCount;//来电量
    public String recordToVisitRatio;//来电-到访转化率
    public String notes;//备注信息
}
