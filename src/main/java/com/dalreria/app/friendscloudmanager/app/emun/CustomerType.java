/*
 * Catalog of customer trend charts. Each constant bundles a request code, a display title, an
 * entity class, a relative path, a y-axis text flag and a behavior code, and callers read these
 * through getters. Codes often differ from constant names (subscriptioncontractamounttrend carries
 * "getMoneyTrend"), so match on getEcode rather than name(). The setters change the shared enum
 * constant itself, so any change is seen by all code for the rest of the process.
 */
package com.dalreria.app.friendscloudmanager.app.emun;

import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ConductorScoreTrendBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomArcchivesIntegrityTrendBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.CustomerChivestren;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.RatioTrendBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.ScanTrendBean;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SmsTrend;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SubscriptionContractTotalTrend;
import com.dalreria.app.friendscloudmanager.app.mvvm.entity.SubscriptionSontractSmountSrend;

/**
 * 客户趋势路径
 */
public enum CustomerType {

  archivesintegritytrend("archivesintegritytrend","客档完整度走势图", CustomArcchivesIntegrityTrendBean.class,"yuejiamore/archivesintegritytrend",true,"qy-0313"),
  subscriptioncontractamounttrend("getMoneyTrend"," 认购签约金额走势图", SubscriptionSontractSmountSrend.class,"yuejiamore/subscriptioncontractamounttrend",false,"qy-0309"),
  subscriptioncontracttotaltrend("getSetTrend"," 认购签约套数走势图", SubscriptionContractTotalTrend.class,"yuejiamore/subscriptioncontracttotaltrend",false,""),
  subscriptioncontractratiotrend("getRatioTrend","转化率走势图", RatioTrendBean.class,"yuejiamore/subscriptioncontractratiotrend",true,"qy-0310"),
  secondfollowratiotrend("getSecondfollowratiotrend","二次跟进率走势图", RatioTrendBean.class,"yuejiamore/secondfollowratiotrend",true,"qy-0307"),
  appraisereplyandbadtrend("appraisereplyandbadtrend","短信回复/不满意量走势图", SmsTrend.class,"yuejiamore/appraisereplyandbadtrend",true,"qy-0311"),
  conductorscoretrend("conductorscoretrend"," 销经评分量走势图", ConductorScoreTrendBean.class,"yuejiamore/conductorscoretrend",true,"qy-0312"),
  getArchivesTrend("getArchivesTrend","建档/验真/扫码走势图", CustomerChivestren.class,"yuejiamore/getarchivestrend",true,"qy-0306"),
  getScanTrend("getScanTrend","扫码指标走势图", ScanTrendBean.class,"yuejiamore/getscantrend",true,"qy-0308");

  private String ecode;

  /**
   * One constant, subscriptioncontracttotaltrend, stores an empty string here rather than a code.
   */
  private  String behaviorCode;

  private String ename;

  /**
   * RatioTrendBean is shared by subscriptioncontractratiotrend and secondfollowratiotrend, so this
   * class alone cannot tell a chart apart.
   */
  private Class<?> eClass;

  private String eurl;

  /**
   * False only for the amount and total subscription contract trends; every other constant sets it
   * true.
   */
  private boolean isYText;

  /**
   * Arguments run code, title, class, path, flag, behavior code, which differs from field order,
   * so check positions when adding a constant; the raw Class is stored as Class<?>.
   */
  CustomerType(String ecode, String ename, Class clazz,String url,boolean isYtext,String behaviorcode){
    this.ecode=ecode;
    this.ename=ename;
    this.eClass=clazz;
    this.eurl=url;
    this.isYText=isYtext;
    this.behaviorCode=behaviorcode;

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

  public Class<?> geteClass() {
    return eClass;
  }

  public boolean isYText() {
    return isYText;
  }

  /**
   * Setters mutate the singleton constant with no synchronization, affecting every later reader.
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

  public void setYText(boolean YText) {
    isYText = YText;
  }

  public void seteClass(Class<?> eClass) {
    this.eClass = eClass;
  }
}
