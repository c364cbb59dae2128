/*
 * Detail of one message article: an external link to open directly when set, otherwise title,
 * source, time and HTML body, plus the haveHisBtn flag.
 */
package com.dalreria.senior.manager.app.message.bean;

/**
 * <pre>
 *     名称：PolyMsgDetailBean (polymsg/polymsgdetail)
 * </pre>
 */
public class PolyMsgDetailBean {
    public boolean haveHisBtn;
    /** 外链，有值时直接打开 */
    public String infoWebsite;
    public String infoTitle;
    public String infoResource;
    public String createTime;
    /** 正文 (HTML) */
    public String infoContent;
}
