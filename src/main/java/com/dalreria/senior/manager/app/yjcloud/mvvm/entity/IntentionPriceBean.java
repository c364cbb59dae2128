/*
 * Series of whole numbers: a name, an int maxValue and points, each with an int value plus text
 * and string forms.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.util.List;

public class IntentionPriceBean {

    public String name;
    public int maxValue;
    public List<ListInfoBean> listInfo;

    public static class ListInfoBean {

        public String text;
        public String textStr;
        public int value;
        public String valueStr;
    }
}
