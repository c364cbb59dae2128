/*
 * Callback for a click on a SwitchTabData list row, with its group position.
 */
package com.dalreria.manage.libcommon.listeners;

import com.dalreria.manage.libcommon.mvvm.bean.SwitchTabData;

/**
 * <pre>
 *     名称：SwitchItemListener
 * </pre>
 */
public interface SwitchItemListener {
    void onItemClick(int groupPosition,SwitchTabData.listBean data);
}
