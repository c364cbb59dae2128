/*
 * Pairs a tab's display text with its value, and CashFlowHeaderView stores that value as the tab's
 * tag.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

public class TitleBean {
    public String text;
    public String value;
}
