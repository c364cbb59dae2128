package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * Counts, amounts and ratios are all strings, so they can be shown as received but must be parsed
 * for math.
 */
public class ArchivesReportBean {
    public String archivesIntegrity;//客档完成  百分比
    public String archivesTotal;//建档  数量
    public String conductorScoreTotal;//导购评分 数量
    public String contractAmount;//合同金额
    public String contractRatio;//签约转化率
    public String contractTotal;//签约数量
    public String levelName;//客户等级名字
    public String phoneCheckTotal;//验真数量
    public String scanBarTotal;//条码扫描数量
    public String scanTokerTotal;//摇一摇扫描数量
    public String scancodeTotal;//扫码数量
    public String smsReplyTotal;//短信回复数量
    public String smsUnSatisfactionTotal;//短信不满意数量
    public String subscriptionAmount;//认购金额
    public String subscriptionRatio;//认购转化率
    public String subscriptionTotal;//认购套数
    public String visitNewTotal;//新转访数量
    public String visitOldTotal;//老到访数量
    public String visitTotal;//到访数量
    public String levelId;//客户等级id
    /**
     * Boxed, so it can be null as well as 1 or 0; unboxing a null throws.
     */
    public Integer isHaveSub;//是否有下级1有0没有
}
