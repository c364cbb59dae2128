/*
 * Public-field summary of figures kept as strings, with an int levelFlag, hint text and an update
 * time. Six noticeMsg strings each match one of the six figures, from concernTotal to noRecord.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

public class SaleonlineBean {
    public String concernTotal;
    public String dataSource;
    public String subscriptionTotal;
    public String hintText;
    public String gainCustomerTotal;
    public String ave;
    public String visitorSessionsTotal;
    public String noRecord;
    public String updateTime;
    public int levelFlag;
    public String noticeMsgForConcern;
    public String noticeMsgForSubscription;
    public String noticeMsgForGainCustomer;

    public String noticeMsgForAve;
    public String noticeMsgForVisitorSessions;
    public String noticeMsgForNoRecord;

}
