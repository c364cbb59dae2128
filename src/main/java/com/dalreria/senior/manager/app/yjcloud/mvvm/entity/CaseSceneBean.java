/*
 * Public-field holder for one summary screen: data source and hint text, then totals and rates
 * kept as strings, an int levelFlag and an update time. The twelve figures from archivesTotal to
 * portraitTotal each have a matching noticeMsg string field holding the notice text for that
 * figure. Every value stays a string as received, and nothing here parses or checks it.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

public class CaseSceneBean {
    //数据来源
    public String dataSource;
    public String hintText;
    // 基本信息
    public String archivesTotal;
    public String buildTotal;
    public String customIntegrity;
    // 管理层
    public int levelFlag;
    public String sellerActivation;
    public String localManagerActivation;
    // 动销评等级
    public String sellTotal;
    //  档案真实性
    public String predictionAccuracy;
    public String trueRate;
    public String trueArchivesTotal;
    //总分
    public String scoreRate;
    public String secondFollowRate;
    public String portraitTotal;
    public String updateTime;
    // 以下是提示内容
    public String noticeMsgForArchives;
    public String noticeMsgForBuild;
    public String noticeMsgForCustomIntegrity;

    public String noticeMsgForLocalManagerActivation;
    public String noticeMsgForSellerActivation;
    public String noticeMsgForSell;
    public String noticeMsgForPortrait;
    public String noticeMsgForPredictionAccuracy;
    public String noticeMsgTrueRate;
    public String noticeMsgForTrueArchives;
    public String noticeMsgForScoreRate;
    public String noticeMsgForSecondFollowRate;
}
