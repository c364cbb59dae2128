/*
 * Serializable trend data for the current and previous year: total area and money strings, plus a
 * money series and an area series for each year. The two series classes have identical fields but
 * separate nested types, so their point lists cannot be passed in place of each other even though
 * both hold label, value and display strings.
 */
package com.dalreria.senior.manager.app.achievement.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * <pre>
 * desc   :趋势图
 * </pre>
 */
public class Trendchart implements Serializable {


    public String totalArea;
    public String totalAreaLastYear;
    public String totalMoney;
    public String totalMoneyLastYear;
    public TrendMoneyBean trendMoney;
    public TrendAreaBean trendArea;
    public TrendMoneyBean trendMoneyLastYear;
    public TrendAreaBean trendAreaLastYear;

    /**
     * Serves as the type of both trendMoney and trendMoneyLastYear.
     */
    public static class TrendMoneyBean implements Serializable{

        public BigDecimal maxValue;
        public BigDecimal minValue;
        public String name;
        public String unitName;
        public List<ListInfoBean> listInfo;

        public static class ListInfoBean  implements Serializable{

            public String text;
            public String textStr;
            public BigDecimal value;
            public String valueStr;
        }
    }

    public static class TrendAreaBean  implements Serializable{

        public BigDecimal maxValue;
        public BigDecimal minValue;
        public String name;
        public String unitName;
        public List<ListInfoBean> listInfo;

        public static class ListInfoBean  implements Serializable{

            public String text;
            public String textStr;
            public BigDecimal value;
            public String valueStr;
        }
    }
}
