/*
 * Pairs a toggle button's label with a default flag, for switching the lines a line chart shows.
 */
package ry.chartlibrary.bean;

import java.io.Serializable;

/**
 * 单一同类折线图的切换按钮实体类
 */
public class LineBtnItemsBean implements Serializable{

    public String   item;
    public boolean  isDefault;

    public  LineBtnItemsBean(){}

    public LineBtnItemsBean(String item, boolean isDefault) {
        this.item = item;
        this.isDefault = isDefault;
    }
}
