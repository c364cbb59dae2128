/*
 * Holds the hint text, total, update time, title, source and pie chart entries for length-of-stay
 * data. Every scalar value is kept as a string.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import java.util.List;

public class LengthStayBean {
    /**
     * hinText : 全拓渠道先签出合同的经纪人获取佣金，全面保障经纪人带客公平，减轻经纪人垫佣压力，缩短回款周期。
     * total : 3
     * updateTime : 截至：2019.11.16 16:25
     * pieChartData : [{"title":"已垫款未财务确认","num":2,"days":52},{"title":"已释放佣金未结清","num":3,"days":40},{"title":"审核超时","num":3,"days":40},{"title":"退款审核中","num":1,"days":40}]
     */

    public String hinText;
    public String total;
    public String updateTime;
    public String title;
    public String source;
    public List<PieChartBean> pieChartData;
}
