/*
 * Two browsing charts plus a search-condition text: browse totals and browse people, each in its
 * own nested type with a name, BigDecimal minimum and maximum, a unit name and a list of points.
 * Both chart types use the single ListInfoBean declared here. Its value is a BigDecimal, and
 * valueStr, text and textStr are display strings. Every field is public, Serializable and null
 * until filled.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @package_name:com.dalreria.app.friendscloudmanager.app.mvvm.entity
 */
public class ElectronBookHomeBean implements Serializable {
    public String searchStr;//图表查询条件（文字）
    public BrowseTotalDataBean browseTotalData;
    public BrowsePeopleDataBean browsePeopleData;

    /**
     * Type of browsePeopleData. The sample gives bounds of 0 to 100 with 次 as the unit.
     */
    public static class BrowsePeopleDataBean implements Serializable {
        /**
         * name : 浏览人数统计图
         * minValue : 0
         * listInfo : [{"value":"8","valueStr":"总：8->","text":"2020-08","textStr":"2020-08"},{"value":"0","valueStr":"总：0->","text":"2020-07","textStr":"2020-07"},{"value":"0","valueStr":"总：0->","text":"2020-06","textStr":"2020-06"},{"value":"8","valueStr":"总：8->","text":"2020-05","textStr":"2020-05"},{"value":"0","valueStr":"总：0->","text":"2020-04","textStr":"2020-04"},{"value":"0","valueStr":"总：0->","text":"2020-03","textStr":"2020-03"}]
         * maxValue : 100
         * unitName : 次
         */

        public String name;
        public BigDecimal minValue;
        public BigDecimal maxValue;
        public String unitName;
        /**
         * Null until assigned, so callers must check before iterating.
         */
        public List<ListInfoBean> listInfo;




    }

    /**
     * Shared by both chart types. In the sample, points run from the newest month back, six in
     * all.
     */
    public static class ListInfoBean implements Serializable {
        /**
         * value : 8
         * valueStr : 总：8->
         * text : 2020-08
         * textStr : 2020-08
         */


        public BigDecimal value;
        /**
         * Display text such as the sample's total with an arrow, not a parseable number.
         */
        public String valueStr;
        public String text;
        public String textStr;
    }

    /**
     * Type of browseTotalData. Its fields mirror BrowsePeopleDataBean exactly.
     */
    public static class BrowseTotalDataBean implements Serializable {
        /**
         * name : 浏览人数统计图
         * minValue : 0
         * listInfo : [{"value":"8","valueStr":"总：8->","text":"2020-08","textStr":"2020-08"},{"value":"0","valueStr":"总：0->","text":"2020-07","textStr":"2020-07"},{"value":"0","valueStr":"总：0->","text":"2020-06","textStr":"2020-06"},{"value":"8","valueStr":"总：8->","text":"2020-05","textStr":"2020-05"},{"value":"0","valueStr":"总：0->","text":"2020-04","textStr":"2020-04"},{"value":"0","valueStr":"总：0->","text":"2020-03","textStr":"2020-03"}]
         * maxValue : 100
         * unitName : 次
         */

        public String name;
        public BigDecimal minValue;
        public BigDecimal maxValue;
        public String unitName;
        /**
         * Null until assigned, like the people chart's list.
         */
        public List<ListInfoBean> listInfo;


    }
}
