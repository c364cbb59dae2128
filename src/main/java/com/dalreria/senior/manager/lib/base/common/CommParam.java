/*
 * Shared string constants used across modules. Most are ARouter route paths of the form
 * /group/name, which callers such as ArouterNavigation pass to ARouter.build. ARouter takes the
 * first path segment as the route's group by default, so a constant here only works if its target
 * is registered under exactly the same path. The last few constants are plain keys rather than
 * routes.
 */
package com.dalreria.senior.manager.lib.base.common;

public interface CommParam {
    String SPLASHPAHT = "/comm/splash_activity";//启动
    String LOGINPAHT = "/comm/login_activity";//登录
    String ABOUTPAHT = "/comm/about_activity";//关于
    String BUILDING_BOOK = "/yjcloud/BuildingBookScoreFragment";//公告楼书
    String ROLESWITCHPAHT = "/comm/role_swithc_activity";//角色切换
    String UPDATEPASSWORDPAHT = "/comm/update_password_activity";//修改密码

    String ONEPAHT = "/one/main_activity";
    String TWOPAHT = "/two/main_activity";
    /**
     * ArouterNavigation.CaseLive navigates to this path and returns whatever the navigation
     * yields.
     */
    String CASELIVE = "/caselive/CaseLiveTwoFragment";//案例发布
    String WXSERVICE = "/login/wx_service";//微信登录页面

    String CHANNEL = "/channel/ChannelFragment";//渠道管理
    String CHANNEL_TYPE_NEW = "/channel/ChannelTypeNewFragment";//渠道类型上报

    String TWOYJCLOUD = "/two/YJCloudFragment";//云交易
    String YJCLOUD = "/yjcloud/YJCloudFragment";
    String INFORMATION = "/message/InformationFragment";//云资讯
    String MESSAGE = "/message/MessageFragment";
    String MESSAGEOnePATH = "/message/MessageOneFragment";//消息中心

    String CHANNELHOME = "/two/ChannelHomeFragment";//渠道

    String HOMEPAGE = "/home/HomePageFragment";//首页

    String ONLINE_NO = "/yjcloud/OnLineNoDocumentFragment";//线上认购
    String SALE_ONLINE = "/yjcloud/SaleonlineFragment";//线上签约

    String ACHIEVEMENT = "/achievement/AchievementFragment";//业绩
    String NNEWSLISTFRAGMENT = "/message/NewsListFragment";//新闻资讯
    String NNEWSDETAILFRAGMENT = "/message/NewsDetailFragment";//新闻资讯详情
    String NEWSFRAGMENT_LIST = "/message/CaseCourtDailyFragment";//案件
    String NEWSFRAGMENT_DETAIL = "/message/DailyDetailFragment";//案件详情

    String ACHIEVEMENT_PROJECT = "/achievement/ProjectListFragment";//项目列表
    String TODAYNEWSFRAGMENT = "/message/TodayNewsFragment";
    String YEAER_SALETASK = "/home/YearSaleTaskFragmet";
    String UN_SIGNED = "/home/SubscriptionNotSignedFragment";
    //微信授权回调key
    String WXKEY = "WXENTRYRESPKEY";

    /**
     * From WXKEY on, the constants are keys with no leading slash, not route paths, so they are
     * not meant for ARouter.build.
     */
    String BINDWXKEY = "BINDWXKEY";

    /**
     * Readers must match the string value, not the constant name, so changing a value breaks any
     * code that uses the literal.
     */
    String SHOW_BOTTOM = "showbottom";
    String MAIN_INDEX="mainIndex";
    String WXDIALOG = "wxdialog";
    String FINISH_ACIIVITY="finish_activity";


}
