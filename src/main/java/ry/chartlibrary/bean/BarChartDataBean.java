/*
 * Holds one bar chart's series: a title, a unit, the bar entries, the value bounds and one bar
 * colour.
 */
package ry.chartlibrary.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 新版柱状图
 */
public class BarChartDataBean {
    public String           name;
    public String           unitName;
    public List<BarChartListInfoBean> listInfo;
    public BigDecimal       maxValue;
    public BigDecimal       minValue;
    public int              barColor; //柱状图颜色
}
