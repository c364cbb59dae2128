package com.dalreria.senior.manager.app.home.mvvm.bean;

import java.util.List;

/***
 * 待出售客户列表
 */

public class WaitForSaleListBean {

    /**
     * One row per subordinate company; rows with isHaveSub 1 have further levels below them.
     */
    public List<DataListBean> dataList;
    /**
     * The units apply to every row's totalMoney and totalArea, which hold bare numbers as text.
     */
    public String moneyUnit;
    public String areaUnit;
    //{
    //                "levelId": "1",
    //                "levelName": "测试公司",
    //                "totalSet": "32",
    //                "totalArea": "59320.400",
    //                "totalMoney": "16185.8000",
    //                "isHaveSub": 0,
    //                "isStress": "0"
    //            }


    public static class DataListBean {
        //"totalArea": "59320.400",//总面积
        public String totalArea;
        //"totalMoney": "16185.80",//尾房总额
        public String totalMoney;
        //"totalSet": "32",//尾房总套数
        public String totalSet;
        //"isHaveSub": 0,//是否存在下级公司（0：不存在 1: 存在）
        //"isStress": "0"//是否是压力客户 1:是，0：不是
        public String isStress;
        /**
         * An int, unlike the String isStress above it, so this flag can be compared numerically.
         */
        public int isHaveSub;
        //                "levelId": "1",
        public String levelId,
                //         "levelName": "测试公司",
        levelName;
    }
}
