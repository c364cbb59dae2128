/*
 * Fund recovery summary: a notice, the completion rate as a double with its text form, and task
 * and completed amounts as text.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * @describe:资金回笼
 * @package_name:com.dalreria.app.friendscloudmanager.app.mvvm.entity
 */
public class FoundsBackTaskBean {
    public String noticeMsg;//简报（文字）
    public double percentage;       //完成率（百分比，如：50）
    public String percentageStr;   //完成率文字（如：完成率（50%））
    public String taskMoney;          //任务数（文字,如:任务数（88.0万元）)
    public String completeMoney;      //完成数（如：完成数（51.0万元））
}
