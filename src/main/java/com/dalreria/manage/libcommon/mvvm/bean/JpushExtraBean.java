/*
 * Plain holder for two strings: a classification and other data.
 */
package com.dalreria.manage.libcommon.mvvm.bean;

/**
 * <pre>
 *     名称：JpushExtraBean
 * </pre>
 */
public class JpushExtraBean {

    public String classifyData;

    public String otherData;
}
