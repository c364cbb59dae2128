package com.dalreria.senior.manager.app.home.mvvm.bean;

/**
 * 年销售任务
 */
public class YearSaleTaskBean {
    //"cityCompanyId": "1",
    public String cityCompanyId,
            //"cityCompanyName": "上海市区公司",//城市公司名称
    cityCompanyName,
            //"totalObjectiveMoney": "7050200",//目标收入
    totalObjectiveMoney,
            //"totalObjectiveStruggleMoney": "7335100",//尽力而为目标收入
    totalObjectiveStruggleMoney,
            //"percentage": "10.2%",//完成进度占比
    percentage,
            //"percentageStruggle": "10.3%",//尽力而为完成进度占比
    percentageStruggle;

    /**
     * 1 means the company has subordinates, 0 means it has none; percentage and percentageStruggle
     * are text that already includes the % sign.
     */
    public int
            //"isHaveSub": 1//是否有下级，1.有，0.无
            isHaveSub;


    //    "totalContractMoney": "7252800",//合同收入
    public String totalContractMoney;
}
