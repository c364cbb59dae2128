/*
 * Plain row for a company picker, holding the id, display name and a string check flag.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class SwitchCompanyListBean {

    public int companyId;
    public String companyName;
    public String isCheck;//为1时显示选中状态
}
