/*
 * Immutable pair of a code and a display name, each set once in the constructor. No equality is
 * defined, so two entries with the same code are still distinct objects.
 */
package com.dalreria.manage.libcommon.mvvm.bean;

/**
 * One entry of the wheel picker in OptionSelect: the code handed back on a pick and the name shown.
 */
public class OptionModel {
    private final String code;
    private final String name;

    public OptionModel(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
