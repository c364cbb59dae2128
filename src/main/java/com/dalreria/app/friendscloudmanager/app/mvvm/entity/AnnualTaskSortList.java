/*
 * One ranking row: a city company name with its completion value as text.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 年度任务领导汇总排名实体类
 */
public class AnnualTaskSortList {

	public String name;//城市公司名字
	public String value;//完成值

}
