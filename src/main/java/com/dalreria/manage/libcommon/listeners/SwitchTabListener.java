/*
 * Callback for a tab click, passing its text, index and key.
 */
package com.dalreria.manage.libcommon.listeners;

/**
 * <pre>
 *     名称：SwitchTabListener
 * </pre>
 */
public interface SwitchTabListener {
    void onTabClick(String text, int i,String keyValue);
}
