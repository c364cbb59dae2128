/*
 * Sales figures as strings plus a notice message, two int show flags, and the title and URL of an
 * action button.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 销售全景销售情况实体
 */

public class SalesPandectBean {
    public String subscription;//认购
    public String cleanTime;//变迁时间
    public String contract;//签约
    public String noticeMsg;
    public int buttonIsShow;//功能按钮是否展示
    public String buttonTitle;//功能title
    public String buttonUrl;//功能跳转地址
    public int liveIsShow;
}
