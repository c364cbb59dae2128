package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * @describe: 关注
 * @package_name:com.dalreria.app.friendscloudmanager.app.mvvm.entity
 */
public class ConcernBean {
    /**
     * This is a fractional percentage, unlike the int used in the complaint brief.
     */
    public float percent;
    public String color;
    //百分比文字
    public String percentStr;
    //标题
    public String text;
    //标题文字
    public String textStr;
    //数值
    public int data;
}
