package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 当月开盘活动
 */

public class OpenData {
    public String amountTotal;//成交总额
    /**
     * activityTotal and isShowMore are ints and default to 0 when absent.
     */
    public int activityTotal;//活动总数
    public String amountTotalUnit;//成交总额单位
    public String openHttpPath;//查询链接
    public String roomTotal;//成交总套数
    public int isShowMore;//是否显示查看更多
}
