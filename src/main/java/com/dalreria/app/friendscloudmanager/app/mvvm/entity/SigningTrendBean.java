/*
 * Carries two lists of LineDataBean series plus hint, source and time strings, and turns either
 * list into a ChartListModel on demand. Both builders use the same two-color palette and a fixed
 * title, then clear isShowTtext on the result.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import android.graphics.Color;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ry.chartlibrary.bean.LineDataBean;
import ry.chartlibrary.linehepler.ChartListModel;
import ry.chartlibrary.linehepler.LinesHandleUtil;

/**
 * 签约趋势和签约金额趋势
 *
 */
public class SigningTrendBean implements Serializable {
    /**
     * contractDataList : [{"width":1,"color":-1721798,"textColor":-13421773,"showSpot":true,"dataList":[{"textStr":"10-26","text":93,"valueStr":"销售经理","value":93}]},{"width":1,"color":-12392492,"textColor":-13421773,"showSpot":true,"dataList":[{"textStr":"10-26","text":74,"valueStr":"区域经理","value":74}]}]
     * ratioDataList : [{"width":1,"color":-1721798,"textColor":-13421773,"showSpot":true,"dataList":[{"textStr":"10-26","text":18.9,"valueStr":"销售经理","value":18.9}]},{"width":1,"color":-12392492,"textColor":-13421773,"showSpot":true,"dataList":[{"textStr":"10-26","text":20.9,"valueStr":"区域经理","value":20.9}]}]
     * hintText :
     * dataSource :
     * time :
     */

    public String hintText;
    public String dataSource;
    public String time;
    public List<LineDataBean> contractDataList;
    public List<LineDataBean> ratioDataList;

    /**
     * Color.parseColor turns the two hex strings into ARGB ints. The list holds exactly two
     * colors, matching the two series in the sample above.
     */
    public ChartListModel getContractModel(){
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#FAA22B"));
        colors.add(Color.parseColor("#3AC97C"));

        // A fresh ChartListModel is passed in on each call, so models from earlier calls are never
        // reused.
        ChartListModel chartListModel = LinesHandleUtil.Companion.handleData(contractDataList,"渠道签约金额走势图","", true,colors,new ChartListModel());
        // This is set after handleData returns, so it overrides whatever handleData left in the
        // field.
        chartListModel.isShowTtext = false;
        return chartListModel;
    }

    /**
     * Same steps as getContractModel, using ratioDataList and the ratio title; the color list is
     * rebuilt here rather than shared.
     */
    public ChartListModel getRatioModel(){
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#FAA22B"));
        colors.add(Color.parseColor("#3AC97C"));

        ChartListModel chartListModel =  LinesHandleUtil.Companion.handleData(ratioDataList,"渠道签约占比走势图","", true,colors,new ChartListModel());
        chartListModel.isShowTtext = false;
        return chartListModel;
    }

}
