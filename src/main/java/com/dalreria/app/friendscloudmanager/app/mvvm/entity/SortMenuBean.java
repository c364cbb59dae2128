/*
 * Splits one flat menu list into consecutive groups whose sizes come from menuNumList, and returns
 * one group by index. The two methods share the same slicing steps.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 根据角标分类菜单
 */

public class SortMenuBean implements Serializable {
    public List<MenuListBean> allMenuList;
    public List<Integer> menuNumList;

    /**
     * Returns null when either list is missing or empty, or when sort is past the last group;
     * otherwise it returns the group's keyValues in list order. For example, menuNumList [2, 3]
     * over five entries with sort 1 gives start 2 and entries 2, 3 and 4.
     */
    public ArrayList<String> getKeyValus(int sort) {
        if (allMenuList == null || menuNumList == null) return null;
        if (allMenuList.size() <= 0 || menuNumList.size() <= 0) return null;
        ArrayList<String> datas = new ArrayList<>();
        if (menuNumList.size() >= sort + 1) {
            int start = 0;
            if (sort > 0) {
                for (int i = 0; i < sort; i++) {
                    start = start + menuNumList.get(i);
                }
            }
            // The group's entries must exist in allMenuList; if the counts add up to more than its
            // size, get throws IndexOutOfBoundsException.
            for (int i = 0; i < menuNumList.get(sort); i++) {
                datas.add(allMenuList.get(start + i).keyValue);
            }
        } else {
            return null;
        }
        return datas;
    }

    /**
     * Same slicing as getKeyValus, but it returns the MenuListBean entries themselves in a new
     * list.
     */
    public List<MenuListBean> getMenu(int sort) {
        if (allMenuList == null || menuNumList == null) return null;
        if (allMenuList.size() <= 0 || menuNumList.size() <= 0) return null;
        List<MenuListBean> datas = new ArrayList<>();
        if (menuNumList.size() >= sort + 1) {
            int start = 0;
            if (sort > 0) {
                for (int i = 0; i < sort; i++) {
                    start = start + menuNumList.get(i);
                }
            }
            for (int i = 0; i < menuNumList.get(sort); i++) {
                datas.add(allMenuList.get(start + i));
            }
        } else {
            return null;
        }
        return datas;
    }
}
