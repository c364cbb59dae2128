/*
 * A search string plus rows of per-level figures; each row carries left and right data and set,
 * area and money totals as strings, plus int isHaveSub and isStress flags.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

/**
 * 图表查交易
 */

public class StatisticsBen {
    public String searchStr;
    public List<DataList> dataList;


    public static class DataList {
        public String levelName;//名称
        public String leftData;//成交套数
        public String rightData;//成交金额
        public String levelId;//数据id
        public int isHaveSub;
        public int isStress;
        public String operatorName;
        public String productType;
        public String totalArea;
        public String totalMoney;
        public String totalSet;
    }
}
