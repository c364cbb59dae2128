/*
 * News item record with read, attention and check flags, exposing the HTML in describe as plain
 * text on demand.
 */
package com.dalreria.manage.libcommon.mvvm.bean;

import com.dalreria.app.libtts.PatternUtil;

/**
 * <pre>
 *     名称：DailyDetailBean
 * </pre>
 */
public class DailyDetailBean  {
    public String typeId;

    public String type;

    public int isAttention;

    /**     * id     */
    public String infoId;


    /**     * 标题     */
    public String title;

    private String parseContent;
    /**     * 描述     */
    public String describe;

    /** 我是否已经阅读了内容  0 否 1 是*/
    public int isRead;

    /**     * 时间     */
    public String date;

    public String label;

public boolean 	isCheck=false;

    //获取从HTML描述中解析出的文本
    public String getParseContent() {
        // Parses on each call, so edits to describe show up at once without any refresh step.
        return PatternUtil.getTextFromHtml(describe);
    }
}
