/*
 * Immutable holder of a clicked notification's title and extras, built by JPushInit from the
 * broadcast. Only the extras have a getter; the title appears only through toString, which prints
 * a null field as the text null.
 */
package com.dalreria.app.lib.jpush;

/**
 * 被点击的通知
 */
public class JpushMessage {

    private final String notificationTitle;
    /**
     * 附加字段(JSON)，没有时为null
     */
    private final String notificationExtras;

    public JpushMessage(String notificationTitle, String notificationExtras) {
        this.notificationTitle = notificationTitle;
        this.notificationExtras = notificationExtras;
    }

    public String getNotificationExtras() {
        return notificationExtras;
    }

    @Override
    public String toString() {
        return "JpushMessage{notificationTitle='" + notificationTitle + "', notificationExtras='"
                + notificationExtras + "'}";
    }
}
