/*
 * Header counters for the channel profile screen, held as strings, plus a video flag and URL,
 * added to the ExplainBean fields.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import com.dalreria.manage.libcommon.mvvm.bean.ExplainBean;

public class ChannelTopBean extends ExplainBean {
    /**
     * recordCount : 1
     * signCount : 0
     * visitCount : 1
     * contractMoneyCount : 0
     * brokerCount : 1
     */

    public String recordCount;
    public String signCount;
    public String visitCount;
    public String contractMoneyCount;
    public String brokerCount;
    /**
     * Boxed Integer, so it is null when the value is absent.
     */
    public Integer videoFlag;
    //视频地址
    public String videoUrl;
}
