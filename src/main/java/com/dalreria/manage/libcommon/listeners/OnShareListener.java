package com.dalreria.manage.libcommon.listeners;

/**
 * <pre>
 *     名称：分享返回接口
 * </pre>
 */
public interface OnShareListener {
    /**
     * Called when the user chooses WeChat sharing.
     */
    void onShareWx();
}
