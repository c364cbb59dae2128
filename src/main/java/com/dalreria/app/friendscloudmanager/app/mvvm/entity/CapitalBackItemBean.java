/*
 * Per-company collection row; percentage starts at 0 and sits beside its text form.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class CapitalBackItemBean {
    public double percentage=0;
    public String percentageStr;
    public String completeMoney;//实际回款额
    public String taskMoney;//任务额
    public String companyName;//公司名字
}
