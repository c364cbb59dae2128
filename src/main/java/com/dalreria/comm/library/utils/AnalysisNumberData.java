package com.dalreria.comm.library.utils;

/**
 * <pre>
 *     @desc: 数据解析表
 *     @des: 数字解析实体类,在对数据进行处理之后会将数据切割成3段放入成员变量中
 * </pre>
 */
public class AnalysisNumberData {
    /** 原始金额*/
    public String dataInitial;
    /** 去掉千分位之后的金额 */
    public String dataNotDecollator ;
    /** 单位 */
    public String dataUnit;

}
