package com.dalreria.senior.manager.app.channel.mvvm.entity;

/**
 * Amounts arrive already formatted with their unit, for example "1元", so they cannot be parsed as
 * numbers.
 */
public class CommissionListBean {
    /**
     * aveCommission : 1元
     * levelId : 133
     * index : 1
     * isHaveSub : 1
     * commission : 1元
     * noCommission : 1元
     */

    public String aveCommission;
    public String levelId;
    public String index;
    public String isHaveSub;
    public String commission;
    public String noCommission;
    public String levelName;
}
