/*
 * Holds a date, a source and a list of entries, each with a float percent, its percentStr string,
 * a color string and text fields.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.util.List;

public class ConcernBean {

    public String date;
    public String source;
    public List<ListBean> list;

    public static class ListBean {
        public float percent;
        public String color;
        public String percentStr;
        public String text;

        public String textStr;
        public String data;
    }
}
