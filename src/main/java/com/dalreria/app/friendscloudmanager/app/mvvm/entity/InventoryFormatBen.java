/*
 * Plain holder of set, area and money totals plus a product type, all strings.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 剩余货量查询格式化bean
 */

public class InventoryFormatBen {
    public String totalSet;
    public String totalArea;
    public String totalMoney;
    public String productType;
}
