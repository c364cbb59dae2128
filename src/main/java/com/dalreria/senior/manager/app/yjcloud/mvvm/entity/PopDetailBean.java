/*
 * Serializable row of five strings with four constructors that fill a growing prefix of them:
 * month and area, then task, last and end in that order. Every constructor takes month and area.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;

public class PopDetailBean implements Serializable {
    public String month;
    public String area;
    public String task;
    public String last;
    public String end;

    /**
     * Sets all five fields; the shorter constructors below leave the fields they don't take null.
     */
    public PopDetailBean(String month,String area,String task,String last,String end){
        this.month=month;
        this.area=area;
        this.task=task;
        this.last=last;
        this.end=end;
    }
    /**
     * Sets only month and area, leaving task, last and end null.
     */
    public PopDetailBean(String month,String area){
        this.month=month;
        this.area=area;
    }
    /**
     * For example, new PopDetailBean(m, a, t) leaves last and end null.
     */
    public PopDetailBean(String month,String area,String task){
        this.month=month;
        this.area=area;
        this.task=task;
    }
    /**
     * Leaves only end null.
     */
    public PopDetailBean(String month,String area,String task,String last){
        this.month=month;
        this.area=area;
        this.task=task;
        this.last=last;
    }
}
