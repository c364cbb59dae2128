/*
 * Holds the backend's relative endpoint paths as string constants. Interface fields are implicitly
 * public, static and final, so callers read them as HttpPostService.NAME without an instance. It
 * declares no methods and builds no URLs, so a base address must be joined in front of each value
 * elsewhere. Most paths are a module segment such as home/, contract/, product/, yuejiahome/ or
 * yuejiamore/ followed by an action name, while account paths like login sit at the root. Constant
 * names do not always match the last path segment, so search by value when tracing a request.
 */
package com.dalreria.app.friendscloudmanager.app.api;

/**
 * 接口集合类
 */

public interface HttpPostService {

    /**
     * 年度统计接口
     */
    String yeartask = "home/yeartask";
    String homesubscriptionunsigned = "home/subscriptionunsigned";//认购未签约未回款首页
    /**
     * Despite its name this resolves to home/contractreport, the home-module counterpart of
     * contractreport in the contract group.
     */
    String subscriptionreporthome = "home/contractreport";//累计签约认购总金额

    String totalsubscriptioncontract = "home/totalsubscriptioncontract";//累计认购主合同总金额

    /**
     * 认购未签约未回款
     */
    String subscriptionunsigned = "contract/subscriptionunsigned";//首页
    String subscriptionunsignedlist = "contract/subscriptionunsignedlist";//列表条件
    /**
     * 合同报表
     */
    String contractproductreport = "contract/contractproductreport";//累计签约产品占比
    String contractreport = "contract/contractreport";//累计签约认购总金额
    /**
     * Holds the same path as contractproductreport, as contractreport_22 and
     * contracttrendreport_22 do for their base names. Each pair is interchangeable as a path, and
     * any difference lies in what is sent with the request.
     */
    String contractproductreport_22 = "contract/contractproductreport";//楼盘产品占比
    String contractreport_22 = "contract/contractreport";//楼盘认购金额排名
    String contracttrendreport = "contract/contracttrendreport";//认购合同线型趋势图
    String contracttrendreport_22 = "contract/contracttrendreport";//区域产品明细
    String contractpricereport = "contract/contractpricereport";//合同价格报表

    /**
     * 认购 subscription  contract
     */
    String subscriptionproductreport = "subscription/subscriptionproductreport";//累计认购主合同产品占比
    String subscriptionreport = "subscription/subscriptionreport";//累计认购主合同总金额
    /**
     * Same pairing as the contract group: every _22 constant here repeats the path of the constant
     * without the suffix.
     */
    String subscriptionproductreport_22 = "subscription/subscriptionproductreport";//楼盘产品占比
    String subscriptionreport_22 = "subscription/subscriptionreport";//楼盘认购金额排名
    String subscriptiontrendreport = "subscription/subscriptiontrendreport";//认购合同线型趋势图
    String subscriptiontrendreport_22 = "subscription/subscriptiontrendreport";//区域产品明细

    String projectcomparison = "home/projectcomparison";//项目对比图
    String projectcomparisonlist = "home/projectcomparisonlist";//项目对比列表
    /**
     * The value keeps the uppercase M of the name, unlike the all-lowercase paths around it, so
     * changing its case changes the path that is sent.
     */
    String getbuildingMatching = "home/getbuildingMatching";//楼盘匹配

    /**
     * 客户分布统计
     */
    String getcustomdistributiondata = "home/getcustomdistributiondata";
    /**
     * 合同回款
     */
    String producttask = "product/producttask";//年度任务进度
    String producttaskcompanylist = "product/producttaskcompanylist";//区域产品工作
    String moneycollecting = "product/moneycollecting";//区域回款总额趋势图
    String moneycollectingcompanylist = "product/moneycollectingcompanylist";//区域回款明细
    String moneycollectingbuildinglist = "product/moneycollectingbuildinglist";//楼盘回款明细

    /**
     * 库存
     */
    String stockproducttypereport = "product/producttypereport";//年度库存产品占比
    /**
     * Maps to product/listreport, and the stock product-type constant before it maps to
     * product/producttypereport. The stock prefix appears only in the constant names.
     */
    String stockreport = "product/listreport";//年度项目销售面积排名
    String trendreport = "product/trendreport";//产品库存走势图
    String surplusresources = "product/surplusresources";//剩余可售资源
    /**
     * 带看报表
     */
    String getagentbybuildingid = "getagentbybuildingid";
    /**
     * Unlike getagentbybuildingid, which sits at the root, this and reportcourtcase live under
     * home/. reportcourtcase resolves to home/getcasefielddata.
     */
    String reportbrowsehome = "home/reportbrowse";
    String reportcourtcase = "home/getcasefielddata";//楼盘案场

    /**
     * 悦家云销售
     */
    String saleonline = "yuejiayunsales/saleonline";
    /**
     * Uppercase constant name, but the value is a lowercase root-level path with no module
     * segment.
     */
    String GETAGENTGROUPBYBUILDINGID = "getagentgroupbybuildingid";
    /**
     * 首页模块
     */
    String getchanneldistributionhome = "channel/getchanneldistributionhome";//渠道分销统计
    /**
     * Uses the yuejiahomepage/ segment, while getchannelsurveydata below uses yuejiahome/ with the
     * same action name, so the two are different endpoints.
     */
    String getchannelsurveydatahome = "yuejiahomepage/getchannelsurveydata";//悦家调研圈粉统计
    /**
     * Shares the action getdropdownlistyeartask with the home/ constant in the marketing group but
     * sits under product/.
     */
    String getproductdropdownlistyeartask="product/getdropdownlistyeartask";//获取下拉列表带可售资源月度任务进度

    String getchannelbuildingprojectlist = "yuejiahome/getchannelbuildingprojectlist";//渠道分销楼盘列表
    String getcontracttrendsagent = "channel/getcontracttrendsagent";//渠道分销签约认购趋势图
    String getchannelsurveydata = "yuejiahome/getchannelsurveydata";//调研圈粉项目列表
    String getchannelsurveydetaildata = "yuejiahome/getchannelsurveydetaildata";//调研圈粉项目详情
    /**
     * 营销报表
     */
    String getdropdownlistreturnmoney="product/getdropdownlistreturnmoney";//获取下拉列表带楼盘
    String getdropdownlistyeartask="home/getdropdownlistyeartask";//获取下拉列表带楼盘
    String annualtask="home/annualtask";//年度任务进度
    String annualtaskcooperationprojectcontractlist="home/annualtaskcooperationprojectcontractlist";//区域楼盘合作签约列表
    String annualtaskcooperationprojectlist="home/annualtaskcooperationprojectlist";//区域楼盘合作列表
    String annualtaskcooperationdetailedinfo="home/annualtaskcooperationdetailedinfo";//区域楼盘合作
    String annualtaskdetailedinfo="home/annualtaskdetailedinfo";//区域楼盘合作
    /**
     * The constant says annualtaskdetailed, but the path action is yeartaskdetailed.
     */
    String annualtaskdetailed="home/yeartaskdetailed";//年度任务华中数据，留电，签约
    /**
     * archivesprice lives under home/, while archivespricereport further down is a separate path
     * under yuejiahome/ser/.
     */
    String archivesprice="home/archivesprice";//档案比例,档案价格
    /**
     * Paths under yuejiahome/ser/ add a third segment, so they sit two levels below the base
     * address.
     */
    String cityservicereport="yuejiahome/ser/cityservicereport";//城市服务
    String alltrendreport = "product/alltrendreport";//实体化驿家，整合渠道走势图
    String inventorypushreport = "home/inventorypushreport";//累计档案推盘


    /**
     * These account paths have no module segment, and neither do getworksheetstatus or the login,
     * password and binding constants near the end.
     */
    String getverificationcode = "getverificationcode";//获取验证码
    String login = "login";//登录
    String newestversion = "newestversion";//最新版本号
    String getsystemparams = "getsystemparams";//获取字典



    /**
     * The status list is fetched from the root, while the worksheet list and detail below are
     * under yuejiahome/.
     */
    String getworksheetstatus = "getworksheetstatus";//获取工单状态列表
    /**
     * 悦家服务工单
     */
    String getworksheetlist = "yuejiahome/getworksheetlist";//获取工单列表
    String getworksheetdetail = "yuejiahome/getworksheetdetail";//获取工单详情
    /**
     * 指标数据
     */
    String YUEJIASERVICEREPORT="yuejiahome/yuejiaservicereport";//指标数据
    /**
     * 档案统计数据
     */
    String ARCHIVESREPORT="yuejiamore/getarchivesreport";//档案统计数



    String appraiseandarchivesreport="yuejiamore/appraiseandarchivesreport";//短信档案统计数据
    String getsmsappraiseunsatisfactionlist="yuejiahome/getsmsappraiseunsatisfactionlist";//短信评价不满意列表



    //档案概述
    String ARCHIVESTREND = "yuejiamore/getarchivestrend";//累计档案有效推盘走势图
    /**
     * Constant names in this group mix upper and lower case, but every value is a lowercase path
     * under yuejiamore/ or yuejiahome/.
     */
    String SUBSCRIPTIONCONTRACTTOTALTREND = "yuejiamore/subscriptioncontracttotaltrend";//累计认购主合同比例走势图
    String SUBSCRIPTIONCONTRACTREPORT="yuejiamore/subscriptioncontractreport";//累计认购主合同比例报表
    String SUBSCRIPTIONCONTRACTAMOUNTTREND = "yuejiamore/subscriptioncontractamounttrend";//累计认购主合同走势图
    String SUBSCRIPTIONCONTRACTRATIOREPORT = "yuejiamore/subscriptioncontractratioreport";//累计认购主合同产品比例报表
    String subscriptioncontractratiotrend = "yuejiamore/subscriptioncontractratiotrend";//累计认购主合同比例趋势
    String secondfollowratiotrend = "yuejiamore/secondfollowratiotrend";//二维推广与二次跟进量走势
    String GETOPENDATA="yuejiahome/getopendata";//开通率/日活跃
    String GETCUSTOMARCHIVESDATA="yuejiahome/getcustomarchivesdata";//客户活跃/有效注册用户数排名
    String HOUSEPRICETREND="yuejiahome/housepricetrend";//不同城市房价趋势比较
    String archivesintegritytrend="yuejiamore/archivesintegritytrend";//档案信息完整度/产品趋势对比
    String GETSMSAPPRAISESENDANDREPLYTREND="yuejiahome/getsmsappraisesendandreplytrend";//短信引导成功率
    String conductorscoretrend="yuejiamore/conductorscoretrend";//实时执业分趋势
    //洞察报表
    String getbuildingranking="yuejiahome/getbuildingranking";//带看量与档案率排名前10楼盘
    String appraisereplyandbadtrend="yuejiamore/appraisereplyandbadtrend";//回访与差评趋势
    String brochuretrendreport="yuejiahome/ser/brochuretrendreport";//加粉渠道报表
    String brochurereport="yuejiahome/ser/brochurereport";//案场加粉报表
    String customscoretrendreport="yuejiahome/ser/customscoretrendreport";//报表打分走势图
    String customscorereport="yuejiahome/ser/customscorereport";//报表打分
    String memberenterreport="yuejiahome/ser/memberenterreport";//合作经纪人统计
    String memberentercustomreport="yuejiahome/ser/memberentercustomreport";//待审核房客数量
    String archivesidealarereport="yuejiahome/ser/archivesidealarereport";//理想区数据完整度对比
    String archivesconcernsreport="yuejiahome/ser/archivesconcernsreport";//重点关注数据完整度对比
    String archiveshousetypereport="yuejiahome/ser/archiveshousetypereport";//数据完整度对比
    String archivespricereport="yuejiahome/ser/archivespricereport";//档案价格报表

    //直播
    String getcameralivepath="yuejialive/getcameralivepath";//主播地址
    /**
     * The live-stream paths here all share the yuejialive/ segment.
     */
    String getpowercompanys="yuejialive/getpowercompanys";//区域城市
    String getpowerbuildingprojects="yuejialive/getpowerbuildingprojects";//楼盘列表
    String getmorecasedata="yuejialive/getmorecasedata";//直播数据（宾客、订单）
    String getmorecasedatatrend="yuejialive/getmorecasedatatrend";//直播数据趋势
    //案场
    String getcourtcaseliveall="yuejialive/getrealestatelist";//案场直播首页
    /**
     * getcourtcaseliveall resolves to yuejialive/getrealestatelist and
     * getcourtcaselivebuildingdetail to yuejialive/getcasescenebuildingdetail, so their names and
     * actions differ.
     */
    String getcourtcaselive="yuejialive/getcourtcaselive";//案场直播列表
    String getcourtcaselivebuildingdetail="yuejialive/getcasescenebuildingdetail";//案场直播列表


    String wxlogin="wxlogin";//微信登录
    String updatepwd = "updatepwd";//设置新密码
    String wxbind="wxbind";//绑定
    String getupdatepwdbycode = "getupdatepwdbycode";//找回密码
    String getverificationtime="getverificationtime";//时间
    /**
     * Unlike its root-level neighbours, the menu path sits under yuejiamore/.
     */
    String sortmenu="yuejiamore/sortmenu";//菜单

    //数聚中心

    String getscanreportdata="yuejiamore/getscanreportdata";//数聚中心数据
    /**
     * The scan-report data and its trend share the yuejiamore/ segment, with only the action
     * changing.
     */
    String getscantrend="yuejiamore/getscantrend";//趋势


    //消息
    String newpolymsg="polymsg/newpolymsg";//消息

}
