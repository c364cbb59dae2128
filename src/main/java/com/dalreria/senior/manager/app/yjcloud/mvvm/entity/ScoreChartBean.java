/*
 * Dated chart holder: an average string, hint and source text, and a list of PieChartBean slices
 * from the common library.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import com.dalreria.manage.libcommon.mvvm.bean.PieChartBean;

import java.util.List;

public class ScoreChartBean {
    public String date;
    public String ave;
    public String hintText;
    public String source;
    public List<PieChartBean> list;
}
