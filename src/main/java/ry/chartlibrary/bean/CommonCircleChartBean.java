/*
 * Carries one slice of a circular chart: a name, a count, a proportion, display strings and colour
 * settings. The constructors or setters fill it, and the getters read it back. The two fetch
 * colours are kept as strings, while color is an int.
 */
package ry.chartlibrary.bean;

import java.io.Serializable;

/**
 * 圆形图数据
 */

public class CommonCircleChartBean implements Serializable {
    private String name;
    private int total;
    private float proporte;
    private String dataStr;
    private String fetchColor,fetchEndColor;
    private int color;
    private String percentStr,textStr;

    /**
     * Leaves every field at its default: null strings and zero total, proportion and colour.
     */
    public CommonCircleChartBean() {
    }

    /**
     * The Float argument is unboxed into proporte, so passing null throws a NullPointerException.
     */
    public CommonCircleChartBean(String name, int total, Float f, String dataStr, String fetchColor) {
        this.name = name;
        this.total = total;
        proporte = f;
        this.dataStr = dataStr;
        this.fetchColor = fetchColor;
    }

    /**
     * Sets no colour field, so fetchColor and fetchEndColor stay null until a setter fills them.
     */
    public CommonCircleChartBean(String name, int total, Float f, String dataStr) {
        this.total = total;
        proporte = f;
        this.name = name;
        this.dataStr = dataStr;
    }

    public CommonCircleChartBean(String name, int total, Float f, String dataStr, String fetchColor, String fetchEndColor) {
        this.name = name;
        this.total = total;
        proporte = f;
        this.dataStr = dataStr;
        this.fetchColor = fetchColor;
        this.fetchEndColor = fetchEndColor;

        // A null end colour falls back to the start colour, so both ends match; e.g. a start of
        // "A" with a null end stores "A" twice.
        if (fetchEndColor == null){
            this.fetchEndColor = fetchColor;
        }
    }

    public String getName() {
        return name;
    }

    public int getTotal() {
        return total;
    }

    public float getProporte() {
        return proporte;
    }

    public String getDataStr() {
        return dataStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setProporte(float proporte) {
        this.proporte = proporte;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public String getFetchColor() {
        return fetchColor;
    }

    public void setFetchColor(String fetchColor) {
        this.fetchColor = fetchColor;
    }

    public String getFetchEndColor() {
        return fetchEndColor;
    }

    public void setFetchEndColor(String fetchEndColor) {
        this.fetchEndColor = fetchEndColor;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getPercentStr() {
        return percentStr;
    }

    public void setPercentStr(String percentStr) {
        this.percentStr = percentStr;
    }

    public String getTextStr() {
        return textStr;
    }

    public void setTextStr(String textStr) {
        this.textStr = textStr;
    }
}
