package com.dalreria.senior.manager.app.home.mvvm.bean;

/***
 * 年销售任务
 */
public class SalesTotalBean extends MainBaseBean {
    //"noticeMsg": "当前销售额排名较前一月提升3名",
    //"noticeMsg": "排名未发生变化",
    public String noticeMsg,
            //"time": "2019-06-06",(日期)
    //"dataSource": "YJZX",//数据来源
    //"allYearContractMoney": "19398454",//所有子公司（或子市公司）年合同金额总和
    allYearContractMoney,
            //"allYearObjectiveMoney": "60000000",//所有子公司（或子市公司）年指标金额综合
    allYearObjectiveMoney;
    //"percentage": "11%",//所有子公司单个完成率
    public float percentage;

    //"msg": "当前销售额排名较前一月提升3名",
    public String msg;

    //"completionRateRanking": 2,//所有子公司（或子市）完成率排名
    public int completionRateRanking;

    //"rankingIncrease": 3,//较之前排名提升（或下降）
    public int rankingIncrease;

}
