/*
 * Holds a title list and a list of rows; each row carries counts grouped by age, from one week up
 * to over 180 days.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import java.util.ArrayList;
import java.util.List;

public class ApprovalwithoutWarningBean {


    /**
     * Inner rather than static classes, so creating one outside needs an enclosing instance.
     */
    public class TitleBean{
        public String text;
        public String value;
    }

    public class DataBean{
        public String oneWeek;
        public String over7Day;
        public String over30Day;
        public String over90Day;
        public String over180Day;
        public String levelName;
        public String levelId;
        public int isHaveSub;
    }
    public ArrayList<TitleBean> titleList;
    public List<DataBean> dataList;
}
