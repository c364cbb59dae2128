package com.dalreria.senior.manager.app.channel.mvvm.entity;

/**
 * 销售变化数据
 */

public class SalesChangeProjectBean {
    /**
     * Boxed Integer, so the value can be null when the field is absent.
     */
    public Integer id;//项目ID
    /**
     * Unlike the ranking beans, the value 2 here means no children.
     */
    public Integer isHaveSub; //有下级1 无下级2
    public String num;//分销筹号
    public String name;//项目名称
    public String area;//当月实际签约面积
    public String money;//当月实际签约金额
    public String rateOfThisMonth;//上个月实际签约金额环比
    public String rateOfLastThirtyD;//本月实际签约金额同比
    public String rateOfThisYear;//本年累计签约额同比
    public String overPercent;//累计签约已完成目标/计划完成时间已过时间
    public String dynamicCost;//无主动签约率且无跟进
    public String delayArea;//延期跟进面积
    public String targetCost;//已完成签约目标现金流
    public String realOverTime;//本年累计签约完成的现金流
    public String planOverTime;//计划完成签约时间
    public String directCostNum;//无主动签约金额
    public String totalCostNum;//逾期总量
    public String totalCost;//逾期总金额



}
