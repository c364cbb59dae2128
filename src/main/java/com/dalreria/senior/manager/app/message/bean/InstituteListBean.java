/*
 * One article entry of a message list as sent by the backend: id, HTML title, creation time, cover
 * image URL and a read flag.
 */
package com.dalreria.senior.manager.app.message.bean;

/**
 * <pre>
 *     名称：InstituteListBean (one article of polymsg/polymsglist)
 * </pre>
 */
public class InstituteListBean {
    public String infoId;
    /** 标题 (HTML) */
    public String infoTitle;
    public String createTime;
    public String infoCoverUrl;
    /** 0 未读 1 已读 */
    public int isRead;
}
