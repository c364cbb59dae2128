/*
 * Plain holder for live-view summary figures for sales sites: counts held as text, two int flags
 * and a notes string.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 案场直播数据对象
 */
public class YJCaseLiveBean {

    /**
     * buildingProjectCount : 12
     * notes : 小于 5
     */

    public String buildingProjectCount;
    public String cameraCount;//案场所有摄像机数量
    /**
     * Int flags with no stated encoding; both default to 0 when never set.
     */
    public int isHaveSub;
    public int isShow;
    public String notes;
}
