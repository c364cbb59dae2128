/*
 * Building project option whose getPickerViewText returns the project name as its picker label.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class BuildingProjectBen {
    public String buildingProjectName;
    public Integer buildingProjectId;

    public String  cityName;
    public String getPickerViewText() {
        return this.buildingProjectName;
    }
}
