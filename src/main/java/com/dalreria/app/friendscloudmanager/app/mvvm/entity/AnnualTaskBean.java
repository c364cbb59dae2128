package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.math.BigDecimal;

/**
 * 年度任务实体类
 */
public class AnnualTaskBean {

	/**
	 * BigDecimal ratios, unlike the money fields below, which arrive as display strings.
	 */
	public BigDecimal percentage;//完成率
	public BigDecimal percentageStruggle;//攻坚完成率
	public Integer cityCompanyId;//城市公司
	public String cityCompanyName;//名字
	public String totalObjectiveMoney;//达成目标
	public String totalContractMoney;//已签约款
	public String totalObjectiveStruggleMoney;//已达目标+合作

}
