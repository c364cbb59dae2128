package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * Same fields as ChannelSurveyBean plus the role flag.
 */
public class ChannelOverviewBean {
    public String visitCount;//到访量
    public String signCount;//签约量
    public String visitToSignRatio;//到访-签约转化率
    public String recordCount;//来电量
    public String recordToVisitRatio;//来电-到访转化率
    public String notes;//备注信息
    /**
     * 1 for the development role, 0 otherwise; a missing field also reads as 0.
     */
    public int isDev;//是否是发展角色 1是发展 0不是
}
