/*
 * Serializable case live dashboard payload: a time label, visit counters, one visit trend series
 * and a list of camera entries. Every nested type implements Serializable so the object graph can
 * be serialized whole.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CaseliveDataBean implements Serializable{

    public String timeShowStr;
    public DataMapBean dataMap;
    public VisitThreadBean visitThread;
    public List<LiveListBean> liveList;

    public static class DataMapBean implements Serializable{
        /**
         * Visit counts appear both as ints and again as Str text fields.
         */
        public int visitToday;
        public int visitTotal;
        public String visitRange;
        public String visitRangeStr;
        public String visitTotalStr;
        public String visitTodayStr;
    }

    public static class VisitThreadBean implements Serializable{

        public String name;
        public String unitName;
        public BigDecimal maxValue;
        public BigDecimal minValue;
        public List<ListInfoBean> listInfo;

        /**
         * Separate type from CaseLiveDataVBean.ListInfoBean despite identical fields, so instances
         * of the two are not interchangeable.
         */
        public static class ListInfoBean implements Serializable {
            public BigDecimal value;
            public String valueStr;
            public String textStr;
            public String text;
        }
    }



    /**
     * Camera entry like CameraBean but carrying an id and name instead of an address.
     */
    public static class LiveListBean implements Serializable{
        public String cameraId;
        public String cameraName;
        public int cameraStatus;
        public String coverPicture;
        public String cameraDetail;

    }
}
