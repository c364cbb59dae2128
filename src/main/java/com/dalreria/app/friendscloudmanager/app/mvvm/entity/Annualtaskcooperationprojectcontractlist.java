/*
 * One titled contract summary row with area, money and room totals as strings.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class Annualtaskcooperationprojectcontractlist {
    public String title;
    public String totalArea;
    public String totalMoney;
    public String totalRoom;
}
