/*
 * Holds a broker ranking: a time label and one DetailBean per company, with its counts kept as
 * strings. DetailBean is an inner class, so creating one needs an outer instance.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import java.util.List;

public class YjBrokerRankingBean {
    public String timeShowStr;

    public List<DetailBean> dataList;

    public class DetailBean{
            public Integer companyId;
            public String companyName;
            public String brokerCount;
            public String visitCount;
            public String subscriptionMoneyCount;
            public String contractMoneyCount;
            public String recordCount;
    }

}
