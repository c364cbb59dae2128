/*
 * Home page archive statistics: five totals as display strings, each paired with a trend chart,
 * plus one more total that has no chart. Each chart field has its own nested type, but every trend
 * type carries the same fields: a chart name, BigDecimal minimum and maximum, and a list of
 * points, with no unit name. All trend types point at the single ListInfoBean declared at the end,
 * so changing it changes every chart. The outer class and its nested types are Serializable, so
 * serializing the outer object also serializes every chart it holds.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 *首页_项目档案情况统计图(入口：ERP小管家_首页)
 *
 */
public class CustomerChivestren implements Serializable {
    //扫码回访总数
    public String scanCodeTotal;
    //扫码回访趋势
    public CustomScanCodeTrendBean scanCodeTrend;
    //看板客户档案总数
    public String archivesTotal;
    //客户档案趋势
    public CustomArchivesTrendBean archivesTrend;
    //云盘看板&小管家&蓝牙线索总数据
    public String scanBarTotal;
    //云盘看板-小管家-蓝牙线索趋势
    public CustomScanBarTrend scanBarTrend;
    //云盘看板业主趋势
    public String scanTokerTotal;
    //云盘看板业主趋势
    public CustomScanTokerTrend scanTokerTrend;
    //项目短信总数
    public String phoneCheckTotal;
    //项目短信趋势
    public CustomPhoneCheckTrendBean phoneCheckTrend;
    //闪邮宝积分指向回访记录总数
    public String conductorScoreTotal;

    /**
     * Type of scanTokerTrend. In the sample, listInfo runs from the newest month back through six
     * months.
     */
    public static class CustomScanTokerTrend implements Serializable {
        /**
         * name : asd
         * minValue : 0
         * listInfo : [{"value":"20","valueStr":"总：20->","text":"2020-01","textStr":"2020-01"},{"value":"0","valueStr":"总：0->","text":"2019-12","textStr":"2019-12"},{"value":"0","valueStr":"总：0->","text":"2019-11","textStr":"2019-11"},{"value":"0","valueStr":"总：0->","text":"2019-10","textStr":"2019-10"},{"value":"0","valueStr":"总：0->","text":"2019-09","textStr":"2019-09"},{"value":"0","valueStr":"总：0->","text":"2019-08","textStr":"2019-08"}]
         * maxValue : 100
         */

        public String name;
        /**
         * BigDecimal keeps the bounds exact, and each bound stays null when absent, so readers
         * must check it before comparing.
         */
        public BigDecimal minValue;
        public BigDecimal maxValue;
        /**
         * Null until assigned. Each element is one month's point.
         */
        public List<ListInfoBean> listInfo;


    }

    /**
     * Type of scanBarTrend, with the same fields as CustomScanTokerTrend.
     */
    public static class CustomScanBarTrend implements Serializable {
        /**
         * name : rwrwqrwerqwer
         * minValue : 0
         * listInfo : [{"value":"20","valueStr":"总：20->","text":"2020-01","textStr":"2020-01"},{"value":"0","valueStr":"总：0->","text":"2019-12","textStr":"2019-12"},{"value":"0","valueStr":"总：0->","text":"2019-11","textStr":"2019-11"},{"value":"0","valueStr":"总：0->","text":"2019-10","textStr":"2019-10"},{"value":"0","valueStr":"总：0->","text":"2019-09","textStr":"2019-09"},{"value":"0","valueStr":"总：0->","text":"2019-08","textStr":"2019-08"}]
         * maxValue : 100
         */

        public String name;
        public BigDecimal minValue;
        public BigDecimal maxValue;
        /**
         * Null until assigned. It uses the shared point type below.
         */
        public List<ListInfoBean> listInfo;


    }

    /**
     * Shares its simple name with the top-level CustomVisitTrendBean in this package but is a
     * separate class with plain fields and no null-safe getters. Inside this file the simple name
     * means this nested type.
     */
    public static class CustomVisitTrendBean implements Serializable {
        /**
         * name : 客资看板-小管家录入-线上线索
         * minValue : 0
         * listInfo : [{"value":"8","valueStr":"总：8次->","text":"2020-08","textStr":"2020-08"},{"value":"0","valueStr":"总：0次->","text":"2020-07","textStr":"2020-07"},{"value":"0","valueStr":"总：0次->","text":"2020-06","textStr":"2020-06"},{"value":"8","valueStr":"总：8次->","text":"2020-05","textStr":"2020-05"},{"value":"0","valueStr":"总：0次->","text":"2020-04","textStr":"2020-04"},{"value":"0","valueStr":"总：0次->","text":"2020-03","textStr":"2020-03"}]
         * maxValue : 100
         */

        public String name;
        public BigDecimal minValue;
        public BigDecimal maxValue;
        /**
         * Null until assigned. In the sample, the points' valueStr adds a count unit before the
         * arrow.
         */
        public List<ListInfoBean> listInfo;


    }

    /**
     * Type of phoneCheckTrend, with the same fields as the other trend types.
     */
    public static class CustomPhoneCheckTrendBean implements Serializable {
        /**
         * name : asd
         * minValue : 0
         * listInfo : [{"value":"20","valueStr":"总：20->","text":"2020-01","textStr":"2020-01"},{"value":"0","valueStr":"总：0->","text":"2019-12","textStr":"2019-12"},{"value":"0","valueStr":"总：0->","text":"2019-11","textStr":"2019-11"},{"value":"0","valueStr":"总：0->","text":"2019-10","textStr":"2019-10"},{"value":"0","valueStr":"总：0->","text":"2019-09","textStr":"2019-09"},{"value":"0","valueStr":"总：0->","text":"2019-08","textStr":"2019-08"}]
         * maxValue : 100
         */

        public String name;
        public BigDecimal minValue;
        public BigDecimal maxValue;
        /**
         * Null until assigned, like every other listInfo here.
         */
        public List<ListInfoBean> listInfo;


    }

    /**
     * Type of scanCodeTrend.
     */
    public static class CustomScanCodeTrendBean implements Serializable {
        /**
         * name : asd
         * minValue : 0
         * listInfo : [{"value":"20","valueStr":"总：20->","text":"2020-01","textStr":"2020-01"},{"value":"0","valueStr":"总：0->","text":"2019-12","textStr":"2019-12"},{"value":"0","valueStr":"总：0->","text":"2019-11","textStr":"2019-11"},{"value":"0","valueStr":"总：0->","text":"2019-10","textStr":"2019-10"},{"value":"0","valueStr":"总：0->","text":"2019-09","textStr":"2019-09"},{"value":"0","valueStr":"总：0->","text":"2019-08","textStr":"2019-08"}]
         * maxValue : 100
         */

        public String name;
        public BigDecimal minValue;
        public BigDecimal maxValue;
        /**
         * Null until assigned. The sample lists six months, newest first.
         */
        public List<ListInfoBean> listInfo;


    }

    /**
     * Type of archivesTrend.
     */
    public static class CustomArchivesTrendBean implements Serializable {
        /**
         * name : 客资看板-小管家录入-线上线索
         * minValue : 0
         * listInfo : [{"value":"8","valueStr":"总：8次->","text":"2020-08","textStr":"2020-08"},{"value":"0","valueStr":"总：0次->","text":"2020-07","textStr":"2020-07"},{"value":"0","valueStr":"总：0次->","text":"2020-06","textStr":"2020-06"},{"value":"8","valueStr":"总：8次->","text":"2020-05","textStr":"2020-05"},{"value":"0","valueStr":"总：0次->","text":"2020-04","textStr":"2020-04"},{"value":"0","valueStr":"总：0次->","text":"2020-03","textStr":"2020-03"}]
         * maxValue : 100
         */

        public String name;
        public BigDecimal minValue;
        public BigDecimal maxValue;
        /**
         * Null until assigned. The sample spans six months, newest first.
         */
        public List<ListInfoBean> listInfo;


    }

    /**
     * One chart point. value holds the number as a BigDecimal, and valueStr holds display text
     * such as the sample's total with a trailing arrow. text and textStr hold the axis label and
     * its display form, which are equal in every sample.
     */
    public static class ListInfoBean implements Serializable {
        /**
         * value : 20
         * valueStr : 总：20->
         * text : 2020-01
         * textStr : 2020-01
         */


        public BigDecimal value;
        /**
         * Display text only, not a parseable number.
         */
        public String valueStr;
        public String text;
        public String textStr;
    }
}
