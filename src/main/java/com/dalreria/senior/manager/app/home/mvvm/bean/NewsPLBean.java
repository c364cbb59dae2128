package com.dalreria.senior.manager.app.home.mvvm.bean;

/**
 * Every field is a String, so infoId and createTime, which come as numbers in the JSON, are held
 * as their text form.
 */
public class NewsPLBean {

  /*
     {
            "infoId": 14,
                "typeId": "ARTICLE",
                "infoArticleTypeName": "资讯",
                "createTime": 1551936000000,
                "isRead": "1"
        }
*/
    //"infoId": 14,
    public String infoId,
            //"typeId": "ARTICLE",
    typeId,
            //"infoArticleTypeName": "资讯",
    infoArticleTypeName,
            //资讯标题
    infoTitle,
            //"createTime": 1551936000000,资讯时间
    createTime,
            //资讯链接
    infoWebsite,
            //0已读  1：未读
    isRead;
}
