/*
 * Data holder for the annual task home screen. Every figure, including rates, rankings and money,
 * is a String, so numeric use needs parsing by the caller.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class AnnualTaskHomeBean {
        public String allYearContractMoney;
        public String polyCompletionRate;//攻坚完成率
        public String completionRateRanking;//完成率排名
        public String rankingIncrease;//排名上涨
        public String publishAchievementContractMoney;//已签约款
        public String allYearObjectiveMoney;//本年目标
        public String allYearCooperationProjectContractMoney;//合作额
        public String signedAllMoney;//签约总额已达目标+合作
        public String time;
        public String percentage;
        public String dataSource;//数据来源
        public String msg;//本周排名上涨5名,继续努力
        public String hintText;//您的侧得分数为...
        public String noticeMsg;
}
