/*
 * Same summary fields as ProjectPKListBean, except that the win, lose and project totals are
 * strings rather than ints.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

/**
 * 对比pk结果
 */

public class ProjectPkBean {
    public int winType;
    public String totalOther;
    public String totalDiffer;
    public String totalPoly;
    public String winPercent;
    public String totalWin;//总pk赢多少
    public String losePercent;
    public String totalLose;
    public String totalProject;
}
