/*
 * A search string, a rank title and one row per level, each with three string totals.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

/**
 * 客户跟进排行榜
 */
public class RankingBean  {
    public String searchStr;
    public String rankTitle;

    /**
     * levelId : 40
     * levelName : 销售1组
     * scancodeTotal : 50
     * phoneCheckTotal : 50
     * archivesTotal : 50
     */

    public List<BuildingRankingListBean> buildingRankingList;

    public static class BuildingRankingListBean {
        /**
         * An int here, while other per-level rows in this package hold levelId as a String or a
         * long.
         */
        public int levelId;
        public String levelName;
        public String scancodeTotal;
        public String phoneCheckTotal;
        public String archivesTotal;
    }
}
