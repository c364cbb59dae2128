package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 *合同看板，当前筛选时间下
 */
public class ContractDataBean {
    //签约合同超期数（当前筛选时间段线下）  单位套
    public  String signedOverdueArea;
    //签约合同超期金额（当前筛选时间段线下）   单位 元
    public  String signedOverdueMoney;
    //签约合同未超期套数（当前筛选时间段线下）  单位套
    public  String signedNoOverdueArea;
    //签约合同未超期金额（当前筛选时间段线下）  单位 元
    public  String signedNoOverdueMoney;
    //签约合同超期套数占比（当前筛选时间段线下）   单位 百分比50%
    public  int signedOverdueProportion;
    //签约合同未超期套数占比（当前筛选时间段线下）   单位 百分比50%
    public  int  signedNoOverdueProportion;
    //签约合同套数占比（当前筛选时间段线下）   单位 百分比50%
    public int signedAllProportion;
}
