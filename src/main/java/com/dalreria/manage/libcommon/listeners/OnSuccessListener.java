/*
 * Callback receiving a single string key when a request succeeds.
 */
package com.dalreria.manage.libcommon.listeners;

/**
 * <pre>
 *     名称：请求成功接口
 * </pre>
 */
public interface OnSuccessListener {
    void onSuccess(String keyValue);
}
