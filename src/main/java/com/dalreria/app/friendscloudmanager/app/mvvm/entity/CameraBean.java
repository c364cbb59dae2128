/*
 * Camera entry with address, detail, integer status and cover picture.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

public class CameraBean {
    public String addr;
    public String cameraDetail;
    public int cameraStatus;
    public String coverPicture;
}
