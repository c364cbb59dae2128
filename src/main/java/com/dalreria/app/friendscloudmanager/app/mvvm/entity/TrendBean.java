/*
 * Holds up to ten string cells, str0 to str9, filled by position. The two list constructors write
 * each entry through set, which finds the field by reflection from its index, so any index has to
 * name an existing field. Cells that are not given stay null.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

/**
 * One row of the detail table (DetailWindowPop): column i is field "str" + i.
 */
public class TrendBean {
    public String str0;
    public String str1;
    public String str2;
    public String str3;
    public String str4;
    public String str5;
    public String str6;
    public String str7;
    public String str8;
    public String str9;

    /** A label column followed by the values. */
    public TrendBean(String str0, List<String> values) {
        this.str0 = str0;
        // Values fill str1 onward, so nine fit. A tenth would need "str10", which doesn't exist,
        // so set throws IllegalArgumentException.
        for (int i = 0; i < values.size(); i++) {
            set(i + 1, values.get(i));
        }
    }

    public TrendBean(List<String> columns) {
        // Columns start at str0, so ten fit.
        for (int i = 0; i < columns.size(); i++) {
            set(i, columns.get(i));
        }
    }

    public TrendBean(String str0, String str1, String str2, String str3, String str4) {
        this.str0 = str0;
        this.str1 = str1;
        this.str2 = str2;
        this.str3 = str3;
        this.str4 = str4;
    }

    private void set(int column, String value) {
        try {
            TrendBean.class.getDeclaredField("str" + column).set(this, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new IllegalArgumentException("no column " + column, e);
        }
    }
}
