package com.dalreria.senior.manager.app.home.mvvm.bean;

/**
 * 每日签约率
 */
public class SignedListBean {

  /*  {
            "levelId": "8",
                "levelName": "测试地产",
                "totalSet": "10",
                "totalArea": "354.60",
                "isStress": "1",
                "isHaveSub": 1,
                "totalMoney": "500.00"
        },*/
    public String
            //"totalMoney": "5000000.0000",//签约总额
            totalMoney,
    //"totalSet": "11",//签约套数
    totalSet,
            //"totalArea": "700.3000",//签约面积
    totalArea;

    /**
     * isStress and isHaveSub are int here, while WaitForSaleListBean keeps isStress as a String;
     * the two beans do not share one type for the same flag.
     */
    public int
            //"isStress": "1",,是否是压力客户 1:是，0：不是
            isStress,
            //"isHaveSub": 1//1:存在，0：不存在
            isHaveSub;

    //  "levelId": "8",
    public String levelId,
    //"levelName": "测试地产",
    levelName;
}
