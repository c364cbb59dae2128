package com.dalreria.senior.manager.app.home.mvvm.bean;

/**
 * 新闻头条
 */
public class NewsBean {
    //{
    //            "infoId": "11",
    //                "title": "期货开户的条件是什么",
    //                "describe": "期货开户有条件,否则就无权进行开户操作。那么期货开户的条件是什么呢？期货交易所为保护投资者利益,除了对主体资格进行考察与限制以外,还要对交易者的交易能力进行考核,对交易量加以限制,因此,交易所和经纪商通",
    //                "type": "SS",
    //                "date": "2019-06-17",
    //                "isRead": "1"
    //}
    public String infoId, title, describe, date, isRead, type;
}
