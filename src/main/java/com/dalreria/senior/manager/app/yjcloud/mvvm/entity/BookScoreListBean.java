/*
 * Public-field holder for an average score on a date for one level, plus a smallRoutineId and path
 * pair.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

public class BookScoreListBean {
    public String date;
    public String ave;
    public String levelId;
    public String levelName;
    public String smallRoutineId;
    public String smallRoutinePath;
}
