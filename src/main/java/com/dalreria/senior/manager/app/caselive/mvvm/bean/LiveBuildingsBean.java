/*
 * Data for one building project in the live list, with counts, picture, location and a show flag
 * held as an int.
 */
package com.dalreria.senior.manager.app.caselive.mvvm.bean;

public class LiveBuildingsBean {

    public String buildingProjectId;
    public String buildingProjectName;
    public String openingStartTime;
    public String cameraNum;
    public String picUrl;
    public String provinceCity;
    public int isShow;
}
