/*
 * Holds bar-graph entries and a node list, and turns the entries into a chart model on request.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import com.dalreria.app.friendscloudmanager.app.utils.LineChartListModelHelper;

import java.util.ArrayList;

import ry.chartlibrary.linehepler.ChartListModel;

/**
 * 货量bean
 */

public class InventoryNewBean {
    public ArrayList<BrGraphDataEntityListBean> barGraphDataEntityList;
    public ArrayList<CommonFlexBean> nodeList;

    /**
     * Builds a new model on every call by handing barGraphDataEntityList to
     * LineChartListModelHelper; nothing is cached between calls.
     */
    public ChartListModel getCallModel() {
        return new LineChartListModelHelper().getInventoryModel(barGraphDataEntityList);
    }

    public static class BrGraphDataEntityListBean {
        public String totalMoney;//总金额
        public SignChartList trendMoney;
    }
}
