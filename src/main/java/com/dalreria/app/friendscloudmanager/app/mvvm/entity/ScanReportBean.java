/*
 * Search string plus per-level report rows, reusing SmsAppraiseAndArchivesReportBean.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

public class ScanReportBean {

    public String searchStr;


    public List<SmsAppraiseAndArchivesReportBean> archivesReport;
}
