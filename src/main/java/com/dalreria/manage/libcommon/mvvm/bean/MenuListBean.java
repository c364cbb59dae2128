/*
 * Serializable menu entry with display text, key, colour index and an isOrder grey-out flag. The
 * three constructors differ only in which fields they set, leaving the rest at 0 or null.
 */
package com.dalreria.manage.libcommon.mvvm.bean;

import java.io.Serializable;

/**
 * <pre>
 *     名称：虚拟菜单
 * </pre>
 */
public class MenuListBean implements Serializable {
    public String text;
    public String keyValue;
    public int colorIndex;
    /**
     * 是否需要进行请求的接口控制时候把菜单按钮进行置灰  0 为不置灰  1 为置灰
     */
    public int isOrder;

    public MenuListBean(String text, String keyValue, int colorIndex) {
        this.text = text;
        this.keyValue = keyValue;
        this.colorIndex = colorIndex;
    }

    public MenuListBean() {
    }

    public MenuListBean(String text, String keyValue) {
        this.text = text;
        this.keyValue = keyValue;
    }
}
