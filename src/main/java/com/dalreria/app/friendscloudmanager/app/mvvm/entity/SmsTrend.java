/*
 * Two string totals plus a ReplyTrendBean and an UnSatisfactionTrendBean series, with no logic.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;

/**
 * 趋势
 */

public class SmsTrend implements Serializable {
    public String smsReplyTotal;
    public String smsUnSatisfactionTotal;
    public ReplyTrendBean replyTrend;
    public UnSatisfactionTrendBean unSatisfactionTrend;
}
