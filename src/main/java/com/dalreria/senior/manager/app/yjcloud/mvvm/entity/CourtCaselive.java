/*
 * Public-field holder of two count strings, a hint text and notes.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

public class CourtCaselive {
    public String buildingProjectCount;
    public String cameraCount;
    public String hintText;
    public String notes;

}
