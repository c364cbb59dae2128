/*
 * Query parameters: level and sortFieldType default to 1 and sortType to DESC, while timeType,
 * levelId and both time strings start null.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

public class PlatformParam {
    public Integer timeType;
    public Integer level=1;
    public Integer sortFieldType=1;

    public String levelId;
    public String sortType = "DESC";
    public String startTime;
    public String endTime;
}
