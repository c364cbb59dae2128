/*
 * Holds the search type options and the column titles for a channel table. Each title pairs a
 * field key with display text and a screen value.
 */
package com.dalreria.senior.manager.app.channel.mvvm.entity;

import java.util.List;

public class ChannelTypeTitleBean {
    /**
     * searchTypeList : [{"value":1,"text":"渠道公司"},{"value":2,"text":"渠道分行"}]
     * titleList : [{"value":"buildingCount","screen":0,"text":"楼盘数"},{"value":"visitCount","screen":0,"text":"报备数"},{"value":"brokerCount","screen":0,"text":"人数"},{"value":"avgValue","screen":0,"text":"均价(元/㎡)"},{"value":"signCount","screen":0,"text":"认购套数"},{"value":"contractCount","screen":0,"text":"成交套数"},{"value":"contractAmount","screen":1,"text":"成交金额"},{"value":"contractAreaAmount","screen":2,"text":"均价(元/㎡)"},{"value":"dealingPercent","screen":0,"text":"累计成交率"},{"value":"singleAmount","screen":1,"text":"单方成交额"}]
     */

    public List<SearchTypeListBean> searchTypeList;
    public List<TitleListBean> titleList;

    public static class SearchTypeListBean {
        /**
         * value : 1
         * text : 渠道公司
         */

        public int value;
        public String text;
    }

    public static class TitleListBean {
        /**
         * value : buildingCount
         * screen : 0
         * text : 楼盘数
         */

        public String value;
        /**
         * Takes 0, 1 or 2 in the sample; nothing in this class interprets it.
         */
        public int screen;
        public String text;
    }
}
