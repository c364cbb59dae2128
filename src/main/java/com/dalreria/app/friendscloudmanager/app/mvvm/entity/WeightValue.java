/*
 * Plain holder for a titled weight chart, with arrays of weights, labels and colors plus type,
 * unit and time fields.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class WeightValue {
    public int type;

    public String title;

    public String house;

    public String count;

    public int[] weight;

    public String time;

    public String unit;

    public String[] labelText;//点值数组

    public int[] color;//色值数据
}
