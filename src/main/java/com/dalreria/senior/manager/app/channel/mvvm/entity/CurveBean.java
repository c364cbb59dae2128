/*
 * Extends ExplainBean with four headline counts as strings and the line series list for a trend
 * chart.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import com.dalreria.manage.libcommon.mvvm.bean.ExplainBean;

import java.util.List;

import ry.chartlibrary.bean.LineDataBean;

public class CurveBean extends ExplainBean {
    /**
     * dataList : [{"name":"报备","data":[]},{"name":"成交","data":[]},{"name":"带客推广","data":[]}]
     * customerCount : 0
     * activityCount : 0
     * exposureCount : 0
     */

    public String customerCount;
    public String activityCount;
    public String exposureCount;
    public String growthCount;
    /**
     * Each entry is one named series, as in the sample with its three names.
     */
    public List<LineDataBean> dataList;
}
