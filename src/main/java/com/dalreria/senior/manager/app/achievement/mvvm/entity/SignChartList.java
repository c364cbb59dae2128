/*
 * Serializable data for one chart line: its name, unit, value range and list of points, each point
 * carrying a label and a numeric value with their display strings.
 */
package com.dalreria.senior.manager.app.achievement.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SignChartList implements Serializable {

    public BigDecimal maxValue;
    public BigDecimal minValue;
    public String name;
    public String unitName;
    public List<ListInfoBean> listInfo;

    public static class ListInfoBean implements Serializable {

        public String text;
        public String textStr;
        public BigDecimal value;
        public String valueStr;
    }
}
