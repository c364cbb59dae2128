/*
 * Reuses the chart library's slice fields and adds only a display string for the amount.
 */
package com.dalreria.senior.manager.lib.entity;

/**
 * A pie slice as the backend sends it: the chart's slice plus the amount text {@code money}.
 */
public class UnsignedPieChartBean extends ry.chartlibrary.bean.UnsignedPieChartBean {
    public String money;
}
