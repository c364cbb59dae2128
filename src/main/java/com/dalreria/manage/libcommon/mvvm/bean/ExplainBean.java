/*
 * Plain holder for a notice text, data source, remarks, time, level flag and hover hint.
 */
package com.dalreria.manage.libcommon.mvvm.bean;

/**
 * <pre>
 *     名称：ExplainBean
 * </pre>
 */
public class ExplainBean {
    public String noticeMsg;
    public String dataSource;
    public String remarks;
    public String time;
    /**0：默认； 1：实城；2：虚拟优*/
    public Integer levelFlag;
    /**悬浮文字（二、三级页面使用）*/
    public String hintText;
}
