/*
 * Serializable building project record whose picker label, from getPickerViewText, is
 * buildingProjectName and stays null until set.
 */
package com.dalreria.manage.libcommon.mvvm.bean;

import java.io.Serializable;

/**
 * <pre>
 *     名称：楼盘
 * </pre>
 */
public class BuildingProjectBen implements Serializable{
    /**
     * 楼盘扫码
     */
    public String buildingProjectId;
    public String buildingProjectName;

    /**
     * 楼盘搜索的字段
     */
    public String cityName;

    public String getPickerViewText(){
        return buildingProjectName;
    }
}
