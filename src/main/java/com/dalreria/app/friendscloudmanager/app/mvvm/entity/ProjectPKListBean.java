/*
 * Summary of project comparisons: win and lose counts and percentages, a project total and an
 * overall winType, plus a per-project list.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

public class ProjectPKListBean {
    //项目总数，占比
    //汇总 总pk赢多少、总pk输多少、总pk持平多少
    /**总pk的项目占比*/
    public String winPercent;
    public String losePercent;
    public String totalDiffer;//总pk持平多少
    public String totalPoly;
    public String totalOther;
    public int totalWin;//总pk赢多少
    public int totalLose;//总pk输多少
    public int totalProject;//项目总数

    public int winType;//胜利类型 1=pk赢，2=pk输，3=持平

    /**
     * 项目列表
     */
    public List<DataListBean> dataList;

    /**
     * Per-project row that repeats the summary's winType code and its three total strings, but has
     * no counts or percentages.
     */
    public static class DataListBean {
        /**
         * 项目名称
         */
        public String buildingProjectName;

        /**
         * 胜利类型 1=pk赢，2=pk输，3=持平
         */
        public int winType;
        public String totalDiffer;//总pk持平多少
        public String totalPoly;
        public String totalOther;

    }
}
