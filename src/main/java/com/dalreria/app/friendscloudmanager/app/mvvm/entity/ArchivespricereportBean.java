package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

/**
 * Price-range distribution: one entry per bucket, with maxValue the largest entry count, used to
 * scale bars.
 */
public class ArchivespricereportBean {

    /**
     * searchStr : 10000.0万 - 20000.0万
     * dataInfo : {"name":"楼盘总价","unitName":"套","listInfo":[{"text":"10000.0万 - 20000.0万","value":0},{"text":"20000.0万或以上","value":13},{"text":"15000.0万 - 20000.0万","value":16},{"text":"10000.0万 - 15000.0万","value":3},{"text":"15000.0万 - 20000.0万","value":6},{"text":"15000.0万 - 20000.0万","value":15},{"text":"10000.0万 - 15000.0万","value":8},{"text":"10000.0万 - 15000.0万","value":6},{"text":"10000.0万 - 20000.0万","value":9},{"text":"10000.0万 - 15000.0万","value":11},{"text":"未填写","value":137},{"text":"15000.0万 - 20000.0万","value":4},{"text":"10000.0万 - 15000.0万","value":3},{"text":"10000.0万 - 20000.0万","value":29},{"text":"15000.0万 - 20000.0万","value":5},{"text":"15000.0万 - 20000.0万","value":13},{"text":"15000.0万 - 20000.0万","value":17},{"text":"15000.0万 - 20000.0万","value":12},{"text":"15000.0万 - 20000.0万","value":1},{"text":"15000.0万 - 20000.0万","value":12},{"text":"15000.0万 - 20000.0万","value":0},{"text":"15000.0万 - 20000.0万","value":10},{"text":"10000.0万 - 15000.0万","value":10},{"text":"15000.0万 - 20000.0万","value":5},{"text":"10000.0万 - 20000.0万","value":14},{"text":"15000.0万 - 20000.0万","value":4},{"text":"15000.0万 - 20000.0万","value":2},{"text":"10000.0万 - 20000.0万","value":11},{"text":"10000.0万 - 20000.0万","value":5},{"text":"15000.0万 - 20000.0万","value":20},{"text":"15000.0万 - 20000.0万","value":21},{"text":"15000.0万 - 20000.0万","value":15},{"text":"15000.0万 - 20000.0万","value":15},{"text":"10000.0万 - 15000.0万","value":18},{"text":"15000.0万 - 20000.0万","value":17},{"text":"0.0万 - 0.0万","value":94},{"text":"12000.0万 - 12000.0万","value":6},{"text":"10000.0万 - 13000.0万","value":6}],"maxValue":137}
     */

    public String searchStr;
    /**
     * In the sample the largest value, 137 for unfilled entries, equals maxValue.
     */
    public DataInfoBean dataInfo;

    public static class DataInfoBean {
        /**
         * name : 楼盘总价
         * unitName : 套
         * listInfo : [{"text":"10000.0万 - 20000.0万","value":0},{"text":"20000.0万或以上","value":13},{"text":"15000.0万 - 20000.0万","value":16},{"text":"10000.0万 - 15000.0万","value":3},{"text":"15000.0万 - 20000.0万","value":6},{"text":"15000.0万 - 20000.0万","value":15},{"text":"10000.0万 - 15000.0万","value":8},{"text":"10000.0万 - 15000.0万","value":6},{"text":"10000.0万 - 20000.0万","value":9},{"text":"10000.0万 - 15000.0万","value":11},{"text":"未填写","value":137},{"text":"15000.0万 - 20000.0万","value":4},{"text":"10000.0万 - 15000.0万","value":3},{"text":"10000.0万 - 20000.0万","value":29},{"text":"15000.0万 - 20000.0万","value":5},{"text":"15000.0万 - 20000.0万","value":13},{"text":"15000.0万 - 20000.0万","value":17},{"text":"15000.0万 - 20000.0万","value":12},{"text":"15000.0万 - 20000.0万","value":1},{"text":"15000.0万 - 20000.0万","value":12},{"text":"15000.0万 - 20000.0万","value":0},{"text":"15000.0万 - 20000.0万","value":10},{"text":"10000.0万 - 15000.0万","value":10},{"text":"15000.0万 - 20000.0万","value":5},{"text":"10000.0万 - 20000.0万","value":14},{"text":"15000.0万 - 20000.0万","value":4},{"text":"15000.0万 - 20000.0万","value":2},{"text":"10000.0万 - 20000.0万","value":11},{"text":"10000.0万 - 20000.0万","value":5},{"text":"15000.0万 - 20000.0万","value":20},{"text":"15000.0万 - 20000.0万","value":21},{"text":"15000.0万 - 20000.0万","value":15},{"text":"15000.0万 - 20000.0万","value":15},{"text":"10000.0万 - 15000.0万","value":18},{"text":"15000.0万 - 20000.0万","value":17},{"text":"0.0万 - 0.0万","value":94},{"text":"12000.0万 - 12000.0万","value":6},{"text":"10000.0万 - 13000.0万","value":6}]
         * maxValue : 137
         */

        public String name;
        public String unitName;
        /**
         * A plain int, so a missing field reads as 0; scaling by it then divides by zero.
         */
        public int maxValue;
        /**
         * Texts may repeat across entries, so do not key a map on text.
         */
        public List<ListInfoBean> listInfo;

        public static class ListInfoBean {
            /**
             * text : 10000.0万 - 20000.0万
             * value : 0
             */

            public String text;
            /**
             * A plain int, so a missing count reads as 0, which looks like an empty bucket.
             */
            public int value;
            /**
             * These display strings do not appear in the sample, so expect them null.
             */
            public String valueStr;
            public String textStr;
        }
    }
}
