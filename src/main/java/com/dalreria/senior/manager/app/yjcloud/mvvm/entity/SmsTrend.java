/*
 * Pairs an unsatisfaction series with a reply series reused from CustomerSmsTrendBean, plus two
 * total strings.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;

public class SmsTrend implements Serializable {
    public UnSatisfactionTrendBean unSatisfactionTrend;
    public CustomerSmsTrendBean.ReplyTrendBean replyTrend;
    public String smsReplyTotal;         //客户回复总计
    public String smsUnSatisfactionTotal;
}
