/*
 * Plain label and key pair, with both held as strings even when the key is a number.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class WorkSheetBean {

    /**
     * text : 普通告警
     * keyValue : 2
     */

    public String text;
    public String keyValue;
}
