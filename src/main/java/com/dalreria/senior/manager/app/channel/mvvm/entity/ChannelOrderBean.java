/*
 * Extends ExplainBean with pie chart entries and a not-yet-audited count held as text.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import com.dalreria.manage.libcommon.mvvm.bean.ExplainBean;

import java.util.List;

public class ChannelOrderBean extends ExplainBean {

    public List<PieChartBean> dataList;
    public String notAuditCount;
}
