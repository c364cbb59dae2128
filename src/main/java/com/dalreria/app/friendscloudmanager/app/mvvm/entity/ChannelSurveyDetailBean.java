/*
 * Channel survey detail: summary counts and ratios, one row per source channel, and the logged-in
 * user's permitted company and project info as plain strings.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

public class ChannelSurveyDetailBean {

    public ChannelSurveyDataMapBean channelSurveyDataMap;
    public List<ChannelRecordOrderListBean> channelRecordOrderList;
    public String companyInfos;//登录用户的权限公司组织信息
    public String buidlingProjectInfos;//登录用户的权限楼盘组织信息

    public static class ChannelSurveyDataMapBean {
        public String visitCount;//到访量
        public String signCount;//签约量
        public String visitToSignRatio;//到访 - 签约转化率
        public String recordCount;//来电量
        public String recordToVisitRatio;//来电 -到访 转化率
        public String notes;//备注
    }

    /**
     * Per-channel row of call count and its share of all calls, both as text.
     */
    public static class ChannelRecordOrderListBean {
        public String channelName;//来源渠道
        public String recordCount;//来电量
        public String recordRatio;//来电比例
    }

}
