/*
 * Holds the relative request paths for the channel screens as interface constants, so callers
 * reference them by name. All but one sit under the channel/ prefix. getchannelwarndata uses a
 * longer marketing/channel/ path, so any change to a shared prefix must not assume the paths are
 * uniform.
 */
package com.dalreria.senior.manager.app.channel.api;

/**
 * Fields in an interface are implicitly public static final, so each string here is a compile-time
 * constant.
 */
public interface HttpPostService {
    //全拓渠道-个人中心顶部
    String getpolyagenthomedata = "channel/getpolyagenthomedata";
    //全拓渠道-个人中心-跟进动态列表
    String getpolyagentdatalist = "channel/getpolyagentdatalist";
    //渠道代办事项首页统计数据接口
    String getchannelorderauditcyclehome = "channel/getchannelorderauditcyclehome";
    //渠道代办事项列表接口
    String getchannelorderauditcyclelist = "channel/getchannelorderauditcyclelist";
    //渠道代办事项审核超时行数统计接口
    String getchannelwarndata = "marketing/channel/getchannelwarndata";
    //渠道代办事项错误小时报警统计列表接口
    String getfacewarninghome = "channel/getfacewarninghome";
    //渠道代办事项错误人脸预警列表接口
    String getfacewarninglist = "channel/getfacewarninglist";
    //渠道订单改签首页统计数据接口
    String getorderduration = "channel/getorderduration";
    //渠道订单改签列表接口
    String getorderdurationlist = "channel/getorderdurationlist";
    //渠道走势渠道分销分析-条形图数据
    String getchanneldistributiontitle = "channel/getchanneldistributiontitle";
    //渠道走势渠道分销分析-列表数据
    String getchanneldistributionlist = "channel/getchanneldistributionlist";
    //渠道走势-渠道分销分析-毛利金额统计
    String getchanneldistributionhome = "channel/getchanneldistributionhome";
    //渠道走势-合同成交趋势模块
    String getcontracttrends = "channel/getcontracttrends";
    //渠道走势-合同成交趋势模块->经纪人
    String getcontracttrendsagent = "channel/getcontracttrendsagent";
    //渠道走势-未结佣金分析模块
    String getcommissionlist = "channel/getcommissionlist";
    //渠道走势-未结佣金分析模块折线图
    String getcommissionlinechart = "channel/getcommissionlinechart";
    //渠道走势-满盘销购分析模块
    String getfullmarketinghome = "channel/getfullmarketinghome";
    //渠道走势-满盘销购分析模块列表
    String getfullmarketinglist = "channel/getfullmarketinglist";
    //渠道走势-满盘销购分析模块加载更多
    String getchannelfullmarketingmorelist = "channel/getchannelfullmarketingmorelist";
}
