package com.dalreria.senior.manager.app.achievement.mvvm.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the detail table: cell i is field {@code str<i>} (DetailWindowPop reads them by name).
 */
public class TrendBean {
    public String str0;
    public String str1;
    public String str2;
    public String str3;
    public String str4;

    /** A labelled row, e.g. the "合计" total row: the label, then the values. */
    public TrendBean(String label, List<String> values) {
        List<String> cells = new ArrayList<>();
        cells.add(label);
        cells.addAll(values);
        set(cells);
    }

    public TrendBean(List<String> cells) {
        set(cells);
    }

    private void set(List<String> cells) {
        String[] s = new String[5];
        for (int i = 0; i < s.length && i < cells.size(); i++) {
            s[i] = cells.get(i);
        }
        str0 = s[0];
        str1 = s[1];
        str2 = s[2];
        str3 = s[3];
        str4 = s[4];
    }
}
