/*
 * Extends ExplainBean with only a list of named line series for a chart.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import com.dalreria.manage.libcommon.mvvm.bean.ExplainBean;

import java.util.List;

import ry.chartlibrary.bean.LineDataBean;

public class CurveBeans extends ExplainBean {
    /**
     * dataList : [{"name":"报备","data":[]},{"name":"成交","data":[]},{"name":"带客推广","data":[]}]
     */

    public List<LineDataBean> dataList;
}
