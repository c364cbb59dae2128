/*
 * Case statistics per agent with a time range label. Each PageListBean row carries one agent's id,
 * name and counts.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

public class CaseLiveDataMoreBean {
/**
 * timeShowStr : 2017.07.17~2017.07.19
 */


    public String timeShowStr;
    public List<PageListBean> pageList;

    /**
     * Counts are strings (for example totalCallVisit "3"), so parse them before summing or
     * comparing.
     */
    public static class PageListBean {
        /**
         * totalCustomArchives : 3
         * totalPhoneCheck : 0
         * totalCallVisitExt : 0
         * totalCallVisit : 3
         */

        public String agentOperatorId;
        public String totalCustomArchives;
        public String totalPhoneCheck;
        public String totalCallVisitExt;
        public String agentOperatorName;
        public String totalCallVisit;
    }
}
