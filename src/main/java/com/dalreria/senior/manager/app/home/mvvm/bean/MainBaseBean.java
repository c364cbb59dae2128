package com.dalreria.senior.manager.app.home.mvvm.bean;

/**
 * Common header fields for the home cards; subclasses that redeclare noticeMsg hide this one.
 */
public class MainBaseBean {
    //公告内容说明
    public String noticeMsg;
    //"time": "2019-06-06",(日期)
    public String time;
    //"dataSource": "yz",//数据来源
    public String dataSource;
}
