/*
 * A search string plus a list of appraisal rows, each holding project, customer name and phone,
 * operator, score and time as strings.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

/**
 * 满意度列表
 */

public class SatisfactionList {
    public String searchStr;

    /**
     * buildingProjectName : 客户C
     * appraiseScore : 2.5
     * appraiseTime : 7月19日 09:46
     */

    public List<UnSatisfactionListBean> unSatisfactionList;

    public static class UnSatisfactionListBean {
        public String buildingProjectName;
        public String customName;
        public String customTel;
        public String agentOperatorName;
        /**
         * Held as a string, such as 2.5 in the sample, so comparing scores numerically needs
         * parsing first.
         */
        public String appraiseScore;
        public String appraiseTime;
    }
}
