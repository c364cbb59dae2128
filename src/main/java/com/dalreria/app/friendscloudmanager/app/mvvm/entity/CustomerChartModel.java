/*
 * Selection state for a customer detail chart: a point count alongside lists of chosen names and
 * CustomerType values.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import com.dalreria.app.friendscloudmanager.app.emun.CustomerType;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户二级详情
 */

public class CustomerChartModel {
    //二级选择类别di  x点的数量
    public int count;
    // 选择的类别
    public List<String> names = new ArrayList<>();

    public List<CustomerType> methods = new ArrayList<>();

    public CustomerChartModel() {


    }

}
