/*
 * Holds one summary of opening figures as strings, some paired with a Url field, plus a hint, a
 * data source and an update time. A per-company breakdown list sits alongside the summary. Each
 * OpeningBycompanysBean row carries an int companyId, the company name, its figures as strings and
 * an int isHaveSub.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.util.List;

/**
 * Description :营销开启率详情
 */
public class OpenOnlineBean {

    public String updateTime;
    public String hintText;
    public String dataSource;
    public String officialOpening;
    public String officialOpeningUrl;

    public String openingOnline;//对外发布

    public String openingForecast;
    public String openingForecastUrl;

    public String subscription;//报名率
    public String pushing;
    public String subscriptionSet;

    public String pushingSet;

    public String pushingRate;
    public String pushingSetRate;
    /**
     * Null until assigned, since no default list is set here.
     */
    public List<OpeningBycompanysBean> openingBycompanys;

    public static class OpeningBycompanysBean {

        public int companyId;
        public String companyName;
        public String openingOnline;// 公司对外推广
        public String pushing;
        public String subscription;
        public String valueDigestion; //消化率
        public int isHaveSub;
    }
}
