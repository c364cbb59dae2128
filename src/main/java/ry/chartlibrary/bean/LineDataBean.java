/*
 * Holds one line chart series: a title, a unit, the bounds and the points, each with a value and
 * its label strings.
 */
package ry.chartlibrary.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class LineDataBean implements Serializable{

    /**
     * Because this inner class is not static, each ListInfoBean needs an enclosing LineDataBean
     * instance to be created.
     */
    public class ListInfoBean implements Serializable{
        public String     text;       //显示的文本
        public String     textStr;    //带颜色的子字符串
        public BigDecimal value;      //值
        public String     valueStr;   //特殊的值文本
    }

    public String     name;
    public String     unitName;
    public List<ListInfoBean> listInfo;  //加入图表的数据
    public BigDecimal maxValue;
    public BigDecimal minValue;
}
