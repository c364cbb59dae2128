/*
 * Groups relative endpoint paths as interface constants, which are implicitly public static final,
 * so callers use them as HttpPostService.NAME. Each value is a path with no scheme, host or
 * leading slash. Constant names do not follow one pattern, and a name does not reliably show its
 * path prefix, so check the string itself.
 */
package com.dalreria.senior.manager.app.yjcloud.api;

/**
 * 接口静态常量
 */
public interface HttpPostService {
    /**
     * CustomerType repeats several of these same paths as literal strings for its eurl values, so
     * editing a path here does not change those enum entries.
     */
    String ARCHIVESREPORT = "yuejialocale/archivesreport";
    String accountactivationreport = "yuejialocale/accountactivationreport";
     /** 二次跟进率走势图 */
    String secondfollowratiotrend = "yuejialocale/secondfollowratiotrend";
    String archivesintegritytrend = "yuejialocale/archivesintegritytrend";
    /**
     * Same path as the eurl of CustomerType.getArchivesTrend; the two must be kept in step by
     * hand.
     */
    String ARCHIVESTREND = "yuejialocale/archivestrend";
    /** 个人监督指标-扫码趋势走势图扫码指标（指定周期：半年） */
    String getscantrend = "yuejialocale/scantrend";
     /** 我的好评率/评价率 */
    String appraiseandarchivesreport = "yuejialocale/appraiseandarchivesreport";
       /** 个人监督指标-销售线长个人用户总体认购签约分析 */
    String SUBSCRIPTIONCONTRACTREPORT = "yuejialocale/subscriptioncontractreport";
     /** 个人监督指标-认购签约走势图总金额走势图 */
    String SUBSCRIPTIONCONTRACTAMOUNTTREND = "yuejialocale/subscriptioncontractamounttrend";
      /** 个人监督指标-认购签约走势图签约数量走势图 */
    String SUBSCRIPTIONCONTRACTTOTALTREND = "yuejialocale/subscriptioncontracttotaltrend";
       /** 个人监督指标-认购签约走势图转化率 */
    String SUBSCRIPTIONCONTRACTRATIOREPORT = "yuejialocale/subscriptioncontractratioreport";
     /** 个人监督指标-认购签约走势图转化率走势图 */
    String subscriptioncontractratiotrend ="yuejiamore/subscriptioncontractratiotrend";
    /** 销售长/员工空白签约数据 */
    String norecordlist = "linenorecord/norecordlist";
     /** 营销底单- 模糊查询楼栋 */
    String getbuildingMatching = "yuejiayunsales/getbuildingMatching";
    /** 营销-销售提成设置 */
    String archivesprice = "yuejiayunsales/archivesprice";
    /** 营销-售房线上h5 */
    String saleonline = "yuejiayunsales/saleonline";
     /** 营销-报备 */
    String reportbrowse = "yuejiayunsales/reportbrowse";
     /** 营销-服务案例轮播图 */
    String getyuejiahomebanner = "yuejiahomepage/getyuejiahomebanner";
    /**
     * Unlike most paths above, which use the yuejialocale prefix, this group sits under
     * yuejiahomepage.
     */
    String casescenedata = "yuejiahomepage/casescenedata";
    /**
     * Close in name to getcustomdistributiondata and getcustomdistributionjsondata, but each uses
     * a different prefix: yuejiahomepage, home and marketing/yuejiahome.
     */
    String customdistributiondata = "yuejiahomepage/customdistributiondata";
     /** 开盘直播排行 */
    String openonlinelist = "yuejiahomepage/openonlinelist";
    /**
     * Despite sitting beside openonlinelist, this path uses the yuejiascene prefix, and its name
     * adds a get that the path does not have.
     */
    String getopenonline = "yuejiascene/openonline";
     /*** 总部服务人数 ***/
    String getcustomdistributiondata = "home/getcustomdistributiondata";
    /** 楼盘所有企业*****/
    String getscopelist = "building/getscopelist";
    /** 案场所有代理 *****/
    String getagentbybuildingid = "getagentlistbybuildingid";
    /** 楼盘地图标注 *****/
    String getscopedistribution = "building/getscopedistribution";
      /** 总部首页-应用使用数据统计 *****/
    String getcustomdistributionjsondata = "marketing/yuejiahome/getcustomdistributionjsondata";

    /**
     * As with getopenonline, the name has a get prefix that the path lacks.
     */
    String  getcourtcaselive = "yuejiahomepage/courtcaselive";
    /**
     * Two-level prefix, like getcustomdistributionjsondata.
     */
    String getPropertyInformationContent = "marketing/businessscale/getPropertyInformationContent";
}
