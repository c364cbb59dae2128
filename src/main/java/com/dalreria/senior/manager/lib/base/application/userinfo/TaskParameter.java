/*
 * Name and value pair held in the sort-parameter lists of MerchantBean and UserManagerInfo.
 */
package com.dalreria.senior.manager.lib.base.application.userinfo;

public class TaskParameter {
    public String name;
    public String value;
}
