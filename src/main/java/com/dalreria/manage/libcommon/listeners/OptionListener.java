/*
 * Callback reporting a chosen option's group position, key and value.
 */
package com.dalreria.manage.libcommon.listeners;

/**
 * <pre>
 *     名称：OptionListener
 *     描述：选择选项监听
 * </pre>
 */
public interface OptionListener {
    void onOptionSelect(int typePosition,String optionKey,String optionVal);
}
