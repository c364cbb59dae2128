/*
 * Enumerates the trend charts. Each constant pairs a key, a display title, an entity class, an
 * endpoint path, a y-axis text flag, line colors and a behavior code. The colors are parsed from
 * hex strings once, when the enum class is initialised. The setters change the shared constant, so
 * a change made by one caller is seen by every other user for the rest of the process.
 */
package com.dalreria.senior.manager.app.yjcloud.emum;

import android.graphics.Color;

import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.ConductorScoreTrendBean;
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.CustomArcchivesIntegrityTrendBean;
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.CustomerChivestren;
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.RatioTrendBean;
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.ScanTrendBean;
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.SmsTrend;
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.SubscriptionContractTotalTrend;
import com.dalreria.senior.manager.app.yjcloud.mvvm.entity.SubscriptionSontractSmountSrend;

import java.util.Arrays;
import java.util.List;

public enum CustomerType {

    /** 客档完整度走势图 */
    archivesintegritytrend("archivesintegritytrend", "客档完整度走势图", CustomArcchivesIntegrityTrendBean.class, "yuejialocale/archivesintegritytrend", true, Arrays.asList(Color.parseColor("#9064f2")), "qy-0246"),
    /*** 认购签约走势图金额走势图 */
    subscriptioncontractamounttrend("getMoneyTrend", " 认购签约金额走势图", SubscriptionSontractSmountSrend.class, "yuejialocale/subscriptioncontractamounttrend", false, Arrays.asList(Color.parseColor("#3acc7e"), Color.parseColor("#9064f2")), "qy-0242"),
    /*** 认购签约走势图套数走势图 */
    subscriptioncontracttotaltrend("getSetTrend", " 认购签约套数走势图", SubscriptionContractTotalTrend.class, "yuejialocale/subscriptioncontracttotaltrend", false, Arrays.asList(Color.parseColor("#5280f2"), Color.parseColor("#ff9c33")), ""),
    /*** 转化率走势图 */
    subscriptioncontractratiotrend("getRatioTrend", "转化率走势图", RatioTrendBean.class, "yuejiamore/subscriptioncontractratiotrend", true, Arrays.asList(Color.parseColor("#3acc7e"), Color.parseColor("#ff9c33")), "qy-0243"),
    /** 个人监督指标-二次跟进率走势图 */
    secondfollowratiotrend("getSecondfollowratiotrend", "二次跟进率走势图", RatioTrendBean.class, "yuejialocale/secondfollowratiotrend", true, Arrays.asList(Color.parseColor("#5280f2")), "qy-0240"),
    /** 短信回复/不满意量走势图 */
    appraisereplyandbadtrend("appraisereplyandbadtrend", "短信回复/不满意量走势图", SmsTrend.class, "yuejialocale/appraisereplyandbadtrend", true, Arrays.asList(Color.parseColor("#5280f2"), Color.parseColor("#3acc7e")), "qy-0244"),
    /** 销经评分量走势图 */
    conductorscoretrend("conductorscoretrend", " 销经评分量走势图", ConductorScoreTrendBean.class, "yuejialocale/conductorscoretrend", true, Arrays.asList(Color.parseColor("#ff9c33")), "qy-0245"),
    /** 建档/验真/扫码走势图 */
    getArchivesTrend("getArchivesTrend", "建档/验真/扫码走势图", CustomerChivestren.class, "yuejialocale/archivestrend", true, Arrays.asList(Color.parseColor("#9064f2"), Color.parseColor("#ff9c33"), Color.parseColor("#3acc7e"), Color.parseColor("#5280f2")), "qy-0239"),
    /** 个人监督指标-- 扫码指标走势图 */
    getScanTrend("getScanTrend", "扫码指标走势图", ScanTrendBean.class, "yuejialocale/scantrend", true, Arrays.asList(Color.parseColor("#3acc7e"), Color.parseColor("#ff9c33"), Color.parseColor("#9064f2")), "qy-0241");

    /**
     * The keys are distinct across all nine constants, but three titles begin with a leading
     * space, so trim a title before comparing it.
     */
    private String ecode;
    private String  ename;
    /**
     * Not unique: subscriptioncontractratiotrend and secondfollowratiotrend both use
     * RatioTrendBean.
     */
    private Class<?> eClass;
    private String  eurl;
    /**
     * False only for subscriptioncontractamounttrend and subscriptioncontracttotaltrend; true for
     * the other seven.
     */
    private boolean isYText;
    private String behaviorCode;

    /**
     * Holds one to four ARGB ints, in the order given; getArchivesTrend has four and getScanTrend
     * three.
     */
    private List<Integer> linecolors;

    /**
     * Enum constructors are implicitly private and run once per constant during class
     * initialisation, which is when every Color.parseColor call happens.
     */
    CustomerType(String ecode, String ename, Class eClass, String eurl, boolean isYText, List<Integer> linecolors, String behaviorCode) {
        this.ecode = ecode;
        this.ename = ename;
        this.eClass = eClass;
        this.eurl = eurl;
        this.isYText = isYText;
        this.linecolors = linecolors;
        this.behaviorCode = behaviorCode;
    }

    public String getBehaviorCode() {
        return behaviorCode;
    }

    public String getEcode() {
        return ecode;
    }

    public String getEname() {
        return ename;
    }

    public String getEurl() {
        return eurl;
    }

    /**
     * Returns the stored Arrays.asList list itself, not a copy. It is fixed-size, so add or remove
     * throws UnsupportedOperationException, while set changes the colors for every caller.
     */
    public List<Integer> getLinecolors() {
        return linecolors;
    }

    public Class<?> geteClass() {
        return eClass;
    }

    public boolean isYText() {
        return isYText;
    }

    /**
     * Like every setter below, this changes the single shared constant and not a per-caller copy;
     * values() and valueOf return the same changed instance.
     */
    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setEurl(String eurl) {
        this.eurl = eurl;
    }

    public void setLinecolors(List<Integer> linecolors) {
        this.linecolors = linecolors;
    }

    public void setYText(boolean YText) {
        isYText = YText;
    }

    public void seteClass(Class<?> eClass) {
        this.eClass = eClass;
    }
}
