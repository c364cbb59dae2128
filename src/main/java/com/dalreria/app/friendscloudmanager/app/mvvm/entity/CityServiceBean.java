/*
 * Plain holder for one city company's total and average strings.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 *客户 / 客户服务标签_重要客户
 */
public class CityServiceBean {
    public String cityCompanyName;
    //总数
    public String total;
    //总率
    public  String  average;
}
