/*
 * Two rate charts for SMS statistics, reply rate and send success rate, held as nested types with
 * identical fields: a name, BigDecimal bounds, a unit name and a list of points. Both types use
 * the single ListInfoBean declared here. The samples show bounds of 0 to 100 with a percent unit
 * and six points whose fields are all empty.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 *客户/短信（回复率）,结构(title)和(发送成功率)一样
 */
public class CustomerSmsTrendBean implements Serializable {
    //回复率统计图...
    public ReplyTrendBean replyTrend;
    //发送成功率统计图
    public SendTrendBean sendTrend;

    /**
     * Type of sendTrend, with the same fields as ReplyTrendBean.
     */
    public static class SendTrendBean implements Serializable {
        /**
         * name : 发送成功率统计图
         * minValue : 0
         * listInfo : [{"value":"","valueStr":"","text":"","textStr":""},{"value":"","valueStr":"","text":"","textStr":""},{"value":"","valueStr":"","text":"","textStr":""},{"value":"","valueStr":"","text":"","textStr":""},{"value":"","valueStr":"","text":"","textStr":""},{"value":"","valueStr":"","text":"","textStr":""}]
         * maxValue : 100
         * unitName : %
         */

        public String name;
        public BigDecimal minValue;
        public BigDecimal maxValue;
        /**
         * The percent sign in the sample, matching the 0 to 100 bounds.
         */
        public String unitName;
        /**
         * Null until assigned. The sample has six points.
         */
        public List<ListInfoBean> listInfo;


    }

    /**
     * Type of replyTrend.
     */
    public static class ReplyTrendBean implements Serializable {
        /**
         * name : 回复率统计图...
         * minValue : 0
         * listInfo : [{"value":"","valueStr":"","text":"","textStr":""},{"value":"","valueStr":"","text":"","textStr":""},{"value":"","valueStr":"","text":"","textStr":""},{"value":"","valueStr":"","text":"","textStr":""},{"value":"","valueStr":"","text":"","textStr":""},{"value":"","valueStr":"","text":"","textStr":""}]
         * maxValue : 100
         * unitName : %
         */

        public String name;
        public BigDecimal minValue;
        public BigDecimal maxValue;
        public String unitName;
        public List<ListInfoBean> listInfo;


    }

    /**
     * Point type shared by both charts, so a change here affects both.
     */
    public static class ListInfoBean implements Serializable {
        /**
         * value :
         * valueStr :
         * text :
         * textStr :
         */


        public BigDecimal value;
        public String valueStr;
        public String text;
        public String textStr;
    }
}
