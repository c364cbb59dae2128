/*
 * A title plus a menu list and a data list of per-company totals.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

public class MemBerListBean {
    public String title;
    public List<MenuListBean> menuList;

    /**
     * Non-static inner class: each instance needs an enclosing MemBerListBean, and inside this
     * file it shadows the top-level MenuListBean.
     */
    public class MenuListBean {
        public int isOrder;
        public String keyValue;
        public String text;
    }

    public List<DataListBean> dataList;

    public class DataListBean {
        public String cityCompanyName;
        public String memberGroupTotal;
        public String dealGroupTotal;
        public String dealAmountTotal;
    }
}
