package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * Dashboard counters, each with a matching prompt text.
 */
public class YueJiaServiceBean {


    /**
     * archivesTotal : 20
     * browseTotal : 30
     * buildTotal : 200
     * concernTotal : 50
     * memberTotal : 70
     * noticeMsgForArchives : 这个是新增档案的标语哈
     * noticeMsgForBrowse : 这个是累计浏览房源的标语哈
     * noticeMsgForBuild : 这个是小区数量的标语哈
     * noticeMsgForConcern : 这个是累计带看的标语哈
     * noticeMsgForMember : 这个是累计注册会员的标语哈
     * noticeMsgForPortrait : 这个是累计用户画像的标语哈
     * noticeMsgForRecord : 这个是累计记录的标语哈
     * noticeMsgForSell : 这个是累计卖出房源的标语哈
     * noticeMsgForVisitorSessions : 这个是累计访问会话的标语哈
     * portraitTotal : 80
     * recordTotal : 100
     * sellTotal : 25
     * visitorSessionsTotal : 150
     */

    public String archivesTotal;// 新增档案
    /**
     * Each total is a string shown as received, so no number parsing is needed and formatted
     * values stay as they are.
     */
    public String browseTotal;// 累计浏览房源
    public String buildTotal;// 小区数量
    public String concernTotal;// 累计带看
    public String memberTotal;// 累计注册会员
    /**
     * The noticeMsgFor fields pair by suffix with the Total fields. For example,
     * noticeMsgForBrowse goes with browseTotal.
     */
    public String noticeMsgForArchives;// 新增档案
    public String noticeMsgForBrowse;// 累计浏览房源
    public String noticeMsgForBuild;// 小区数量
    public String noticeMsgForConcern;// 累计带看
    public String noticeMsgForMember;// 累计注册会员
    /**
     * These prompts have no counter in the same order above; their totals, portraitTotal and
     * recordTotal, are listed further down.
     */
    public String noticeMsgForPortrait;// 累计用户画像
    public String noticeMsgForRecord;// 累计注记录
    public String noticeMsgForSell;// 累计卖出房源
    public String noticeMsgForVisitorSessions;// 累计访问会话数
    public String portraitTotal;// 累计用户画像
    public String recordTotal;// 累计注记录
    public String sellTotal;// 累计卖出房源
    public String visitorSessionsTotal;// 累计访问会话数
}
