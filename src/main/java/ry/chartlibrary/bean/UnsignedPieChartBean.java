/*
 * Holds one pie slice with its value, percentage, labels and up to three colour strings. It picks
 * the colour to use through fixed fallback orders among those strings.
 */
package ry.chartlibrary.bean;

import android.graphics.Color;

import java.math.BigDecimal;

public class UnsignedPieChartBean{
    public String text;
    public String textStr;  //占2行的文本，是否填此字段
    public BigDecimal data;
    public String percentStr;
    public BigDecimal percent;
    private String startColor,endColor,color;
    public UnsignedPieChartBean(){

    }
    /**
     * Both numbers become BigDecimal, and the float keeps its exact binary value, so 0.1f turns
     * into a long decimal rather than 0.1.
     */
    public UnsignedPieChartBean(String text, String textStr, int data, String percentStr, float percent, String startColor, String endColor, String color) {
        this.text = text;
        this.textStr = textStr;
        this.data = new BigDecimal(data);
        this.percentStr = percentStr;
        this.percent = new BigDecimal(percent);
        this.startColor = startColor;
        this.endColor = endColor;
        this.color = color;
    }
    public void setColor(String color){
        this.color = color;
    }
    public void setStartColor(String color){
        this.startColor = color;
    }
    public void setEndColor(String color){
        this.endColor = color;
    }
    /**
     * Shared by getColor and getStartColor. It tries startColor, then color, then endColor, and
     * returns a fixed string when all three are null; e.g. with only color set it returns color.
     */
    private String getDeColor(){
        String result;

        if (startColor != null){
            result = startColor;
        }else if (color != null){
            result = color;
        }else if (endColor != null){
            result = endColor;
        }else {
            result = "ffffff";
        }
        return result;
    }
    public String getColor(){
        return getDeColor();
    }
    public String getStartColor(){
        return getDeColor();
    }
    /**
     * Parses the raw startColor field through Color.parseColor, not the fallback result.
     */
    public int getFetchColor(){
        return Color.parseColor(startColor);
    }

    /**
     * Uses its own order: endColor, then startColor, then color, then the same fixed string.
     */
    public String getEndColor(){
        String result;

        if (endColor != null){
            result = endColor;
        }else if (startColor != null){
            result = startColor;
        }else if (color != null){
            result = color;
        }else {
            result = "ffffff";
        }

        return result;
    }
    /**
     * Parses the raw endColor field, not the fallback result from getEndColor.
     */
    public int getFetchEndColor(){
        return Color.parseColor(endColor);
    }

}
