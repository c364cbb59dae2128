/*
 * Menu entry with display text and the keyValue that SortMenuBean collects.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 菜单
 */

public class MenuListBean {
    public String text;//文本
    public String keyValue;
}
