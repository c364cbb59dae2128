/*
 * Intention-price breakdown with a title, an integer maximum and a list of ranges.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

/**
 * 购房的意向价格实体类
 */
public class IntentionPriceBean {
    /**name : 意向总价
     * listInfo : [{"value":0,"valueStr":"8w以下","text":"8","textStr":"30%"}]
     * maxValue : 8000
     */

    public String name;
    public int maxValue;
    public List<ListInfoBean> listInfo;

    /**
     * Nested holder for one range; it is distinct from the top-level ListInfoBean, whose value is
     * a BigDecimal rather than an int.
     */
    public static class ListInfoBean {
        /**
         * value : 0
         * valueStr : 8w以下
         * text : 8
         * textStr : 30%
         */

        public int value;
        public String valueStr;
        public String text;
        public String textStr;
    }
}
