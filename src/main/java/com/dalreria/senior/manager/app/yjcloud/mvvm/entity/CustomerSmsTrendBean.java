/*
 * Serializable holder of two series, reply and send, each with a name, a unit, BigDecimal bounds
 * and a list of this file's ListInfoBean points. This ListInfoBean is a separate type from the
 * same-named class in CustomerChivestren, so points of the two cannot share one list.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Description :客户统计的 短信
 */
public class CustomerSmsTrendBean implements Serializable {

    public ReplyTrendBean replyTrend;
    public SendTrendBean sendTrend;

    public static class SendTrendBean implements Serializable {
        public String name;
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;
    }

    /**
     * SmsTrend reuses this class for its replyTrend field.
     */
    public static class ReplyTrendBean implements Serializable {
        public String name;
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;
    }

    public static class ListInfoBean implements Serializable {
        public String text;
        public String textStr;
        public BigDecimal value;
        public String valueStr;
    }

}
