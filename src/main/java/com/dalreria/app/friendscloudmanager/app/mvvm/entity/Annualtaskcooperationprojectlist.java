/*
 * One cooperation project row with partner companies, project name and number, share proportion
 * and totals as strings.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class Annualtaskcooperationprojectlist {
    public String cooperationCompanys;
    public String projectName;
    public String projectNo;
    public String proportion;
    public String totalArea;
    public String totalMoney;
    public String totalRoom;
    public String totalCooperationProjectProportionMoney;
    /**
     * Nullable numeric type code, with consolidationTypeStr holding its text form.
     */
    public Integer consolidationType;
    public String consolidationTypeStr;
}
