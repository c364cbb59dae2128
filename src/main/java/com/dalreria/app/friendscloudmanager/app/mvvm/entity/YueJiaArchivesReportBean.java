package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:来访
 */
public class YueJiaArchivesReportBean {
    /**
     * 来访时间类型名称
     */
    public String searchStr;
    /**
     * 来访汇总表列表
     */
    public List<CustomerTable> datalist = new ArrayList<>();
}
