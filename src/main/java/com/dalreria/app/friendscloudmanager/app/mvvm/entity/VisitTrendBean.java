/*
 * Serializable visit summary with totals held as text for all, new and repeat visits, plus one
 * CustomVisitTrendBean chart for each of the three.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;

/**
 * Describe:来访
 */
public class VisitTrendBean implements Serializable {
    /**
     * 来访总数
     */
    public String visitTotal;
    /**
     * 新访数量
     */
    public String visitNewTotal;
    /**
     * 复访数量
     */
    public String visitOldTotal;
    public CustomVisitTrendBean customVisitTrend;
    public CustomVisitTrendBean customVisitOldTrend;
    public CustomVisitTrendBean customVisitNewTrend;
}
