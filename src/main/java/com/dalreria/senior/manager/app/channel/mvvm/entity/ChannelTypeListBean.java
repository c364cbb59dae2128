package com.dalreria.senior.manager.app.channel.mvvm.entity;

import java.util.List;

public class ChannelTypeListBean {
    /**
     * timeShowStr : 2020.03.14-2020.03.26
     */

    public String timeShowStr;
    public List<ChannelTypeBean> dataList;

    /**
     * Row of the channel-type list. Counts are kept as strings so they are shown without
     * formatting.
     */
    public static class ChannelTypeBean {
        /**
         * levelId : 133
         * contractMoneyCount : 0
         * visitCount : 11
         * recordCount : 1
         * signCount : 0
         * allContractMoneyCount : 8000000
         * percent : 1
         * isHaveSub : 1  为1 显示右箭头  0隐藏
         */

        public String levelId;
        /**
         * buildingProjectId is an int, so an absent field reads as 0.
         */
        public int buildingProjectId;
        public String contractMoneyCount;
        public String visitCount;
        public String recordCount;
        public String levelName;
        public String signCount;
        public String allContractMoneyCount;
        public String percent;
        /**
         * A value of -1 means there is no data, so it must not be shown as -1%.
         */
        public String contractPercent;//认购毛利百分比,-1表示没有
        public String visitPercent;//报备毛利百分比，-1表示没有上期数据
        public String percentStr;//成交毛利趋势 数字加百分号
        public String contractMoneyCountStr;//认购毛利趋势内容 字符串 。数字截取部分 区分大小。数字部分和字符部分颜色不同
        public String visitPercentStr;//报备毛利趋势内容 字符串 。数字截取部分 区分大小。数字部分和字符部分颜色不同
        public String contractPercentStr;//成交毛利趋势内容 字符串 。数字截取部分 区分大小。数字部分和字符部分颜色不同
        /**
         * When this is 1, the row shows a right arrow to drill down a level. When it is 0, the
         * arrow is hidden.
         */
        public int isHaveSub;
    }


}
