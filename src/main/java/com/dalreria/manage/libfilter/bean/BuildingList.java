/*
 * Serializable pair of a building name and numeric type; getPickerViewText returns the name, so
 * the name is the text a picker shows.
 */
package com.dalreria.manage.libfilter.bean;

import java.io.Serializable;

public class BuildingList implements Serializable {
    public String buildingName;
    public  Long buildingType;

    public BuildingList(String buildingName, Long buildingType) {
        this.buildingName = buildingName;
        this.buildingType = buildingType;
    }

    public String getPickerViewText() {
        return buildingName;
    }
}
