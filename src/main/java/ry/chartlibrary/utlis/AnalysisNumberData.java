/*
 * Plain holder for a number string split into its original text, digits and unit.
 */
package ry.chartlibrary.utlis;

public class AnalysisNumberData {
    /**
     * 初始化数据(字符串)
     */
    public String dataInitial;
    /**
     * 不包含单位的数字
     */
    public String dataNotDecollator;
    /**
     * 单位
     */
    public String dataUnit;
}
