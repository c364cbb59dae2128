/*
 * Pairs a search string with a list of per-level report rows.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

/**
 * 短信评价实体
 */

public class MsgBookBean {
    public String searchStr;
    public List<SmsAppraiseAndArchivesReportBean> smsAppraiseAndArchivesReport;
}
