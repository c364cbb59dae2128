/*
 * Plain holder of five string fields for one building project, all public and without logic.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 楼盘实体类
 */

public class LiveBuildingsBean {
    public String buildingProjectId;
    public String provinceCity;
    public String picUrl;
    public String buildingProjectName;
    public String cameraNum;
}
