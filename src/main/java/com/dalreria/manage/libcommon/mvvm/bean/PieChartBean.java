package com.dalreria.manage.libcommon.mvvm.bean;

import java.math.BigDecimal;

/**
 * <pre>
 *     名称：PieChartBean
 *     描述：饼状图bean
 * </pre>
 */
public class PieChartBean {
    /**颜色*/
    public String color;
    /**类别描述*/
    public String text;
    /**占比描述*/
    public String percentStr;
    /**占比*/
    public BigDecimal percent;
    /**真实数据*/
    public String data;
    /**自定义类别描述*/
    public String textStr;
    /**圆环中心描述*/
    public String money;
}
