/*
 * Annual task detail with cooperation figures; carries every AnnualTaskDetailBean field plus
 * cooperation totals, proportions and plan percentage, all as Strings, with nothing computed here.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class Annualtaskcooperationdetailedinfo {
    public String averageContractMoney;
    public String averageObjectiveMoney;
    public String cityCompanyName;
    public String nowMonth;
    public String percentage;
    public String totalCooperationProjectProportionMoney;
    public String totalCooperationProjectMoney;
    public String totalContractMoney;
    public String totalCooperationProject;
    public String totalMoney;
    public String totalObjectiveMoney;
    public String planPercentage;
    public String sumAll;
    public String sumProportion;
}
