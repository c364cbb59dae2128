/*
 * Warning summary carrying two counts, a notice message and a percentage, all kept as display
 * strings.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

public class ChannelwarnBean {


    /**
     * noFaceCount : 1
     * flyOrderCount : 1
     * noticeMsg : 渠道代办审核已超时1条
     * percentStr : 100%
     */

    public String noFaceCount;
    public String flyOrderCount;
    public String noticeMsg;
    public String percentStr;

}
