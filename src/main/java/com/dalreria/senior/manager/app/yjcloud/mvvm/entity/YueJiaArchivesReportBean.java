/*
 * Pairs a searchStr with a list of CustomerTable rows that starts empty, not null.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.util.ArrayList;
import java.util.List;

public class YueJiaArchivesReportBean {

    public String searchStr;
    public List<CustomerTable> datalist = new ArrayList<>();

}
