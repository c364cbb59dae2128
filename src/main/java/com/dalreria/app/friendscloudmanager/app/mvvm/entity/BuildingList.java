/*
 * Serializable pair of building name and type id; getPickerViewText returns the name as the label
 * a picker shows.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;

public class BuildingList implements Serializable {
    public String buildingName;
    public Long buildingType;

    public BuildingList(String buildingName, Long buildingTypeId) {
        this.buildingName = buildingName;
        this.buildingType = buildingTypeId;
    }

    public String getPickerViewText() {
        return this.buildingName;
    }
}
