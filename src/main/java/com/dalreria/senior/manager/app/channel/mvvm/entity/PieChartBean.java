/*
 * Plain data holder for one pie slice: label, value, colour string, and the percentage both as
 * text and as a BigDecimal.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import java.math.BigDecimal;

public class PieChartBean {
    public String text;
    public String data;
    public String color;
    public String percentStr;
    public BigDecimal percent;
    public String textStr;

}
