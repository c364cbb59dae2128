/*
 * Holds one bar's value together with its plain, styled and top label strings.
 */
package ry.chartlibrary.bean;

import java.math.BigDecimal;

public class BarChartListInfoBean{
    public BigDecimal value;     //值
    public String     text;      //横条下面文字
    public String     textStr;   //横条下面富文本文字
    public String     valueStr;  //横条最上面文字
}
