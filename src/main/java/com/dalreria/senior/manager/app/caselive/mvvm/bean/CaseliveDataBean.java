/*
 * Serializable payload for the case-scene live screen: visit counters, the camera list, a time
 * label and a visit trend series. getModel turns the trend series into a chart model through
 * LineChartListModelHelper. It builds a new model on each call and passes visitThread as it
 * stands, so a null series reaches the helper unchanged.
 */
package com.dalreria.senior.manager.app.caselive.mvvm.bean;

import com.dalreria.manage.libcommon.mvvm.bean.LineChartListModelHelper;

import java.io.Serializable;
import java.util.List;

import ry.chartlibrary.bean.LineDataBean;
import ry.chartlibrary.linehepler.ChartListModel;

public class CaseliveDataBean implements Serializable {


    public DataMapBean dataMap;
    public List<LiveListBean> liveList;

    public String timeShowStr;
    /**
     * Raw trend series, read only by getModel.
     */
    public LineDataBean visitThread;

    public static class LiveListBean implements Serializable {
        /**
         * cameraDetail : {"park":"ImageLabelImgUrl.parko","exit":"ImageLabelImgUrl.exit","entrance":"ImageLabelImgUrl.into","img":"ImageLabelImgUrl.signing"}
         * cameraStatus : 0 有视频
         * cameraId : 260
         * cameraName : 01
         */

        public String coverPicture;
        public String cameraDetail;
        public int cameraStatus;
        public String cameraId;
        public String cameraName;
    }

    public static class DataMapBean implements Serializable {
        /**
         * visitTotal : 16528
         * visitTotalStr : 总访问量
         * visitToday : 113
         * visitTodayStr : 今日访问
         * visitRange : 16.19
         * visitRangeStr : 周环比
         */

        public int visitTotal;
        public String visitTotalStr;
        public int visitToday;
        public String visitTodayStr;
        /**
         * Kept as a String, unlike the int counters beside it, so a decimal ratio such as 16.19 is
         * carried as text.
         */
        public String visitRange;
        public String visitRangeStr;
    }

    /**
     * Creates a fresh helper and model on every call; nothing is cached on this bean.
     */
    public ChartListModel getModel() {
        return new LineChartListModelHelper().getCaseLive(this.visitThread);

    }
}
