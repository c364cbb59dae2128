package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 楼书列表 实体类
 */
public class BuildingProjectListBean {
    /**
     * The id is a plain int, so a missing one reads as 0.
     */
    public int buildingProjectId;//楼盘项目ID
    public String buildingProjectName;//楼盘项目名称
    public String cityName;//城市名字
    public String recordWebUrl;//案场录音情况
    public java.util.List<BuildingProjectListBean> data;//项目列表
}
