/*
 * Row model for one level of an organization list. It holds the level name and id, a list of cell
 * values, four default colors added by the constructor, and a sub-level count that decides whether
 * an arrow icon is shown.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import android.graphics.Color;

import com.dalreria.senior.manager.app.one.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统设置_组织架构id
 */

public class CustomerTable {

    private List<String> values = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    //层级名称
    public String levelName;

    //层级ID
    public String levelId;


    //该层级下是否有子层级 大于0表示有下级，其他无
    private Integer isHaveSub;

    public CustomerTable() {

        colors.add(Color.parseColor("#48bc53"));
        colors.add(Color.parseColor("#6a82fb"));
        colors.add(Color.parseColor("#f89109"));
        colors.add(Color.parseColor("#a278ff"));

    }

    public List<Integer> getColors() {
        return colors;
    }

    public Integer getIsHaveSub() {
        return isHaveSub;
    }

    public List<String> getValues() {
        return values;
    }

    /**
     * @return 后面的布局的时候判断是否展示
     */
    public int isChild() {

        // Needs setIsHaveSub with a non-null value first, because the comparison unboxes the
        // Integer. Any count above zero returns R.mipmap.gray_right_arraw, and anything else
        // returns 0.
        return isHaveSub > 0 ? R.mipmap.gray_right_arraw : 0;
    }

    public void setIsHaveSub(Integer isHaveSub) {
        this.isHaveSub = isHaveSub;
    }

    public void setValue(ArrayList<String> values) {

        // Appends rather than replaces, so two calls keep both batches.
        this.values.addAll(values);
    }
}
