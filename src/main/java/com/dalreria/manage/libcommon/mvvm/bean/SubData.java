/*
 * Serializable level record. The five-argument constructor stores its topType argument in
 * parentType and the rest in same-named fields; the no-arg one leaves all fields at 0 or null.
 */
package com.dalreria.manage.libcommon.mvvm.bean;

import java.io.Serializable;

/**
 * <pre>
 *     名称：SubData
 * </pre>
 */
public class SubData implements Serializable {
    /** 层级*/
    public int level;
    /** 层级名称*/
    public String levelName;
    /** 层级id*/
    public String levelId;
    /** 上一层级类别*/
    public int parentType;
    /** 名称*/
    public String name;

    public SubData() {
    }

    public SubData(int level, String levelName, String levelId, int topType, String name) {
        this.level = level;
        this.levelName = levelName;
        this.levelId = levelId;
        this.parentType = topType;
        this.name = name;
    }
}
