/*
 * One list entry: a BigDecimal value with its display string, plus text and textStr.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.math.BigDecimal;

/**
 * 底部list标识
 */

public class ListInfoBean {
    public BigDecimal value;
    public String valueStr;
    public String text;
    public String textStr;
}
