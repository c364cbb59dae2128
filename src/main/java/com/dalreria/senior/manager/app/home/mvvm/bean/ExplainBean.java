package com.dalreria.senior.manager.app.home.mvvm.bean;

/***
 * 库存分析
 */
public class ExplainBean {
    //报警级别
    public Integer levelFlag;
    //内容
    public String remarks;
    //"Calendar Spread(日历价差)-日期C/P(基差)-份额","hintText": "Calendar Spread(日历价差)",
    public String hintText;
    //通知
    public String noticeMsg;
    //数据时间"time": "2019-06-06",(日期)
    public String time;
    //dataSource": "yz",//数据来源
    public String dataSource;

}
