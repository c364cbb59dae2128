/*
 * Holds a list of names, a list of CustomerType values and an int count; both lists start empty
 * rather than null.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import com.dalreria.senior.manager.app.yjcloud.emum.CustomerType;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：客户统计自定义
 *
 */
public class CustomerChartModel {
    //类型
    public List<String> names = new ArrayList<>();
    public List<CustomerType> methods = new ArrayList<>();
    public int count;

}
