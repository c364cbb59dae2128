/*
 * Row holder with a level id and name, a list of value strings, a list of Integer colors and an
 * isHaveSub count that picks a trailing arrow image. Both list setters append instead of
 * replacing.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import com.dalreria.senior.manager.app.yjcloud.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerTable {
    public String levelId;
    public String levelName;
    private List<String> values = new ArrayList<>();

    public List<Integer> getColors() {
        return colors;
    }

    /**
     * Appends: calling it with [1] and then [2] leaves getColors() returning [1, 2].
     */
    public void setColors(List<Integer> colors) {
        this.colors.addAll(colors);
    }

    private List<Integer> colors = new ArrayList<>();

    private Integer isHaveSub;

    public Integer getIsHaveSub() {
        return isHaveSub;
    }

    public void setIsHaveSub(Integer isHaveSub) {
        this.isHaveSub = isHaveSub;
    }

    /**
     * Gives R.mipmap.gray_right_arraw when isHaveSub is above zero, else 0; call setIsHaveSub
     * first, since a null Integer cannot unbox for the comparison.
     */
    public int isChild() {
        return isHaveSub > 0 ? R.mipmap.gray_right_arraw : 0;
    }

    /**
     * Appends like setColors; getValues hands back this same list, so edits made through it show
     * here.
     */
    public void setValue(ArrayList<String> values) {
        this.values.addAll(values);
    }

    public List<String> getValues() {
        return values;
    }
}
