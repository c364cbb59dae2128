/*
 * Holds one value and name pair fixed at construction, with no setters; OptionSelect copies both
 * into the common library's option type.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 选择器的一项：value 为提交的值，name 为显示的名称
 */
public class OptionModel {
    private String value;
    private String name;

    public OptionModel(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
