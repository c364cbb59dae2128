/*
 * A notice message plus pushed and total stock figures, kept as strings.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class PushStockBean {
    public String noticeMsg;
    public String pushStock;
    public String allStock;
}
