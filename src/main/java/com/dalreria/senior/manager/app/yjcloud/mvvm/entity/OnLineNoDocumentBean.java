/*
 * Dated list of per-level rows, each with a name, total and noRecord string, plus one int
 * isHaveSub for the whole list.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.util.List;

public class OnLineNoDocumentBean {

    public int isHaveSub;
    public String date;
    public List<ListBean> list;

    public static class ListBean {

        public String name;
        public String total;
        public String noRecord;
        public String levelId;
        public String levelName;
    }
}
