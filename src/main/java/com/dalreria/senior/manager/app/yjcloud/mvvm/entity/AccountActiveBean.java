/*
 * Public-field holder of activation values and an isHaveSub number for the level named by levelId.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

/**
 * Description :账号激活 启用 模型
 */
public class AccountActiveBean {
    public String localManagerActivation;
    public String sellerActivation;
    public int isHaveSub;
    public String levelId;
    public String levelName;
}
