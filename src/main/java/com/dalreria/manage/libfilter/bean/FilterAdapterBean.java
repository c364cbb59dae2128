/*
 * One filter entry: a name, the selected text and a list of option objects, with int constants 0
 * to 7 that identify the filter kinds. The bean itself does not store a kind.
 */
package com.dalreria.manage.libfilter.bean;

import java.util.List;

public class FilterAdapterBean {
    public String name;
    public String selectName;
    public List<Object> mList;

    public static final  int Search=0;
    public static final int Company=1;
    public static final int BuildHouse=2;
    public static final int Time=3;
    public static final int WorkState=4;
    public static final int Agent=5;
    public static final int InventoryNode=6;
    public static final int OverdueConditions=7;

    /**
     * selectName and mList stay null here; mList is null with either constructor until it is
     * assigned directly.
     */
    public FilterAdapterBean(String name) {
        this.name = name;
    }

    public FilterAdapterBean(String name, String selectName) {
        this.name = name;
        this.selectName = selectName;
    }
}
