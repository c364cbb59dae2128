/*
 * Holds one chart point: its value, its labels, its share of the Y axis and a screen position used
 * for special points.
 */
package ry.chartlibrary.bean;

import android.graphics.PointF;

import java.io.Serializable;
import java.math.BigDecimal;

public class NewCommonLinesBean implements Serializable {

    public String     text;       //显示的文本
    public String     textStr;    //带颜色的子字符串
    public BigDecimal value;      //值
    public String     valueStr;   //特殊的值文本

    /**
     * Defaults to 1, the whole axis share, until a caller sets it.
     */
    public   float percent=1;  //对应值在Y坐标轴的所占比例


    /**
     * 绘制特殊点（如低于至高于指定单位）且当前点的xy坐标
     */
    public transient PointF xy;
    public NewCommonLinesBean(){

    }

    public NewCommonLinesBean(String text, String textStr, BigDecimal value, String valueStr) {
        this.text = text;
        this.textStr = textStr;
        this.value = value;
        this.valueStr = valueStr;
    }
}
