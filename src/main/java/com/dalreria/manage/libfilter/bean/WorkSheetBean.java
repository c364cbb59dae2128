/*
 * Key and display-text pair with public fields, both null until assigned.
 */
package com.dalreria.manage.libfilter.bean;

public class WorkSheetBean {
    public String keyValue;
    public String text;
}
