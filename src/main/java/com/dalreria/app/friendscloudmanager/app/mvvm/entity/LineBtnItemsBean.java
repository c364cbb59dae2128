/*
 * Serializable pair of a label and a flag, built either empty or with both values at once.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;

/**
 *折线图角标控制实体
 */

public class LineBtnItemsBean implements Serializable {
    public String item;//显示角标名称
    public boolean isDefault;//是否显示

    public LineBtnItemsBean() {
    }

    public LineBtnItemsBean(String item, boolean isDefault) {
        this.item = item;
        this.isDefault = isDefault;
    }
}
