/*
 * Splits the flat allMenuList into consecutive groups whose sizes are listed in menuNumList, so
 * group i starts after the sum of the first i sizes. Both lookups return null when either list is
 * null or empty or the group index is past the end.
 */
package com.dalreria.manage.libcommon.mvvm.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     名称：菜单类的位置
 * </pre>
 */
public class SortMenuBean implements Serializable{
    /**菜单对应关系，从第一组页面开始*/
    public List<Integer> menuNumList;
    /**所有菜单*/
    public List<MenuListBean> allMenuList;
    /**菜单中背景颜色，int[0]开始背景，int[1]结束背景*/
    public ArrayList<ArrayList<Integer>> tabViewBackGround = new ArrayList<>();


    /**
     * Example: menuNumList [2,3,1] with i=1 gives offset 2 and returns entries 2, 3 and 4. If the
     * sizes add up past allMenuList's length, get throws IndexOutOfBoundsException; a negative i
     * throws from menuNumList.get.
     */
    public List<MenuListBean> getMenu(int i){
        if (allMenuList != null && menuNumList != null && allMenuList.size() > 0 && menuNumList.size() > 0) {
            List<MenuListBean> menuData = new ArrayList<>();
            if (menuNumList.size() >= (i + 1)) {
                int have = 0;
                if (i > 0) {
                    for (int j = 0; j < i; j++) {
                        have = have + menuNumList.get(j);
                    }
                }
                for (int j = 0; j < menuNumList.get(i); j++) {
                    menuData.add(allMenuList.get(j + have));
                }
                return menuData;
            }
        }
        return null;
    }

    /**
     * Same offset walk as getMenu, but collects each entry's keyValue instead of the entry.
     */
    public ArrayList<String> getKeyValus(int i){
        if (allMenuList != null && menuNumList != null && allMenuList.size() > 0 && menuNumList.size() > 0) {
            ArrayList<String> menuData = new ArrayList<>();
            if (menuNumList.size() >= (i + 1)) {
                int have = 0;
                if (i > 0) {
                    for (int j = 0; j < i; j++) {
                        have = have + menuNumList.get(j);
                    }
                }
                for (int j = 0; j < menuNumList.get(i); j++) {
                    menuData.add(allMenuList.get(j + have).keyValue);
                }
                return menuData;
            }
        }
        return null;
    }
}
