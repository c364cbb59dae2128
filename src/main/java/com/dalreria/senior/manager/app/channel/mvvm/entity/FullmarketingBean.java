/*
 * Holds the full marketing table: a time label, column titles and one row per building project.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import java.util.List;

public class FullmarketingBean {


    public String timeShowStr;
    public List<TitleList> titleList;
    public List<DataList> dataList;

    public static class TitleList {
        public String text;
        public String value;
    }

    public static class DataList {
        public String buildingProjectName;
        /**
         * Boxed, so it is null when the value is absent.
         */
        public Integer buildingProjectId;
        public String recordCount;
        public String contractMoneyCount;
        public String flyOrderCount;
        public String noFaceCount;
        public String percent;
        public String percentStr;
    }
}
