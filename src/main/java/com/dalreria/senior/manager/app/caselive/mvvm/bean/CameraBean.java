/*
 * Plain data holder for one camera's cover image, detail, address and status code.
 */
package com.dalreria.senior.manager.app.caselive.mvvm.bean;

public class CameraBean {

    public String coverPicture;
    public String cameraDetail;
    public String addr;
    public int cameraStatus;
}
