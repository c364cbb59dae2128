package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

//年度任务详情实体类
public class AnnualTaskDetailBean {
	/**
	 * Every field is a display string, so any arithmetic needs parsing first.
	 */
	public String nowMonth;//目前月份
	public String cityCompanyName;//城市公司名字
	public String totalObjectiveMoney;//累计目标
	public String averageObjectiveMoney;//平均目标
	public String totalContractMoney;//累计签约
	public String averageContractMoney;//平均签约
	public String percentage;//完成率
}
