package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 *每年收费情况（历年数据）_year
 */
public class EstateItemBean {
    //费用类型 	string
    public String buildingName;

    //金额（元）
    public String allAmount;
    //每年情况（文字）
    public String yearAmt;
}
