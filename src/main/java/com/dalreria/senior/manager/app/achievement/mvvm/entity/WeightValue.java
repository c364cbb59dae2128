/*
 * Plain holder for a chart item's colour and weight arrays and label texts, together with time,
 * house, type, count, title and unit fields.
 */
package com.dalreria.senior.manager.app.achievement.mvvm.entity;

public class WeightValue {

    public int[] color;
    public String time;
    public String house;
    public int type;
    public String count;
    public String title;
    public String unit;
    public int[] weight;
    public String[] labelText;
}
