/*
 * Three running totals, each paired with its own notice message, plus a search string and a
 * screen-time string.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 新接口SMS对应houseReport接口的实体
 */

public class MemberReportBean {
    public String archivesTotal;//截止目前累计授权总客户数
    public String memberTotal;//app第一次登录用户总数
    public String dealTotal;//截止目前累计成交用户总数
    public String searchStr;
    public String noticeMsgForArchives;
    public String noticeMsgForMember;
    public String noticeMsgForDeal;
    public String screenTimeStr;
}
