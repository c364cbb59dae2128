/*
 * Price-intention breakdown: a title, a unit name, an integer maximum and a list of ranges that
 * have integer values and text labels.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

/**
 * 购房的意向价格实体类
 *
 */
public class PriceIntentionBean {
    /**
     *
     * name : 意向总价
     * maxValue : 100
     * listInfo : [{"value":0,"valueStr":"40w以下","text":"40","textStr":"30%"},{"value":1,"valueStr":"100w以上","text":"100","textStr":"30%"}]
     */

    public String name;
    public String unitName;
    public int maxValue;
    public List<ListInfoBean> listInfo;

    /**
     * This is a separate class from IntentionPriceBean.ListInfoBean and from the top-level
     * ListInfoBean, even though the fields match.
     */
    public static class ListInfoBean {
        /**
         * value : 0
         * valueStr : 40w以下
         * text : 40
         * textStr : 30%
         */

        public int value;
        public String valueStr;
        public String text;
        public String textStr;
    }
}
