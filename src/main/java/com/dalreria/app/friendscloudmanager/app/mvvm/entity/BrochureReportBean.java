package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

//楼书近七天报表  实体类
public class BrochureReportBean {
    /**
     * The screen line packs people count and hours into one display string.
     */
    public String searchStr;//近七天日期

    public String screenTimeStr;//7141人在1122小时中浏览  日期

    public String peopleTotal;//浏览人数
    public String timeTotal;//浏览时长
    /**
     * The change messages are complete display strings, not signed numbers.
     */
    public String noticeMsgForPeople;//上七天上涨
    public String noticeMsgForTime;//上七天减少
}
