/*
 * Declares relative endpoint names as interface constants for login, settings, password recovery,
 * privacy, account binding and role switching.
 */
package com.dalreria.senior.manager.app.login.api;

/**
 * Repositories import these constants statically and pass them as the first argument of sendPost.
 * For example, getsystemparams is also the request that loads the user's parameters during
 * startup.
 */
public interface HttpPostService {
    //网络接口地址请在此定义

    /**
     * 用户登录
     */
    String login = "login";
    /**
     * 获取开关集合接口
     */
    String getsystemparams = "getsystemparams";
    /**
     * 更新密码
     */
    String updatepwd = "updatepwd";
    /**
     * 保存用户的登录状态
     */
    String saveautoplay = "saveautoplay";
    /**
     * 发送验证码
     */
    String getverificationcode = "getverificationcode";
    /**
     * 找回密码
     */
    String getupdatepwdbycode = "getupdatepwdbycode";
    /**
     * 获取隐私相关接口
     */
    String getgyprivacy = "getgyprivacy";
    /**
     * 更新隐私接口
     */
    String updategyoperatorprivacy = "updategyoperatorprivacy";
    /**
     * 微信登录接口
     */
    String wxlogin = "wxlogin";
    /**
     * 微信绑定接口
     */
    String wxbind = "wxbind";
    /**
     * 获取机构用户所有角色接口
     */
    String getoperatorroles = "getoperatorroles";
    /**
     * 切换角色接口
     */
    String changerole = "changerole";


}
