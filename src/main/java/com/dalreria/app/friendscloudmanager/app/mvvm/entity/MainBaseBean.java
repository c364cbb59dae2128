/*
 * Plain holder of a notice message, a data source and a time string.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * page的base类型
 */

public class MainBaseBean {
    public String noticeMsg;
    public String dataSource;
    public String time;
}
