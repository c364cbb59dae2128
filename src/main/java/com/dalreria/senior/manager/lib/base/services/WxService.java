/*
 * An ARouter provider interface with the account actions a screen can call: bind or toggle WeChat,
 * unbind it, and log out.
 */
package com.dalreria.senior.manager.lib.base.services;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 微信绑定服务（路由 CommParam.WXSERVICE，登录模块实现）
 */
public interface WxService extends IProvider {
    /**
     * 绑定微信，已绑定时解除绑定
     */
    void bind();

    void unbind();

    /**
     * 退出登录
     */
    void logout();
}
