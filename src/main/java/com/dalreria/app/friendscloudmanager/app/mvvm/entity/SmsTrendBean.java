/*
 * Holds two series, backData and sendData, each a long maximum with a list of NewCommonLinesBean
 * points; the two nested classes have identical fields but are separate types.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

/**
 * 短信趋势实体
 *
 */
public class SmsTrendBean {


    public BackDataBean backData;
    public SendDataBean sendData;

    public static class BackDataBean {
        /**
         * maxValue : 127
         * listInfo : [{"textStr":"127","text":127,"valueStr":"5月12号","value":127},{"textStr":"30","text":30,"valueStr":"5月13号","value":30},{"textStr":"5","text":5,"valueStr":"5月16号","value":5},{"textStr":"4","text":4,"valueStr":"5月17号","value":4}]
         */
        public long maxValue;
        /**
         * NewCommonLinesBean points return zero for a missing value; in the sample the first
         * point, 127, equals maxValue.
         */
        public List<NewCommonLinesBean> listInfo;
    }

    public static class SendDataBean {
        /**
         * maxValue : 1351
         * listInfo : [{"textStr":"1351","text":1351,"valueStr":"5月12号","value":1351},{"textStr":"107","text":107,"valueStr":"5月13号","value":107},{"textStr":"19","text":19,"valueStr":"5月16号","value":19},{"textStr":"1","text":1,"valueStr":"5月17号","value":1},{"textStr":"1","text":1,"valueStr":"5月18号","value":1},{"textStr":"1","text":1,"valueStr":"5月20号","value":1}]
         */
        public long maxValue;
        /**
         * In the sample, the maximum of 1351 equals the largest point value.
         */
        public List<NewCommonLinesBean> listInfo;
    }
}
