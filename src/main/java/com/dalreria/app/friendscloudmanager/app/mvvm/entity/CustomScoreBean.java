package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

/**
 *客户分布实体类
 */
public class CustomScoreBean {

    public String searchStr;//图表查询条件（文字）
    public List<DataInfoBean> dataInfo;



    public static class DataInfoBean {
        /**
         * percent : 22
         * color :
         * percentStr :
         * data : 2345
         * text : 优
         * textStr :
         */



        public int percent;
        public String color;
        public String percentStr;
        public int data;//数值
        public String text;//客户等级
        public String textStr;//标题
    }
}
