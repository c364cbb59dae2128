/*
 * Serializable pair of a time label and its Integer type code, set once through the constructor.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;

public class TimeList implements Serializable {
    public String timeName;
    public Integer timeType;

    public TimeList(String timeName, Integer timeType) {
        this.timeName = timeName;
        this.timeType = timeType;
    }
    /**
     * Gives the text a picker shows for this entry, which is timeName as stored.
     */
    public String getPickerViewText(){
        return timeName;
    }
}
