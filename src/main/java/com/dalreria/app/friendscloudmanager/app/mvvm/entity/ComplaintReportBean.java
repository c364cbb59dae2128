/*
 * Complaint summary with raw counts and percents as ints beside their display strings, plus a
 * color string.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * @describe:投诉报事首页简报
 * @package_name:com.dalreria.app.friendscloudmanager.app.mvvm.entity
 */
public class ComplaintReportBean {
    //指定项目未处理投诉数
    public int data;
    //待办（文字：指定项目未处理投诉数,如：2起）
    public String textStr;
    public String text;
    //待处理占比
    public int percent;
    //待处理占比（文字，如：40%）
    public String percentStr;
    public String color;
}
