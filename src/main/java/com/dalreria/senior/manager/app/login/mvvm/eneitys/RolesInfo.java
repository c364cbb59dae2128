/*
 * Role entry with an id, a name and a flag for whether it is selected in a list.
 */
package com.dalreria.senior.manager.app.login.mvvm.eneitys;

public class RolesInfo {
    public Integer roleId;
    public String roleName;
    public boolean selectFlag;//是否选中
}
