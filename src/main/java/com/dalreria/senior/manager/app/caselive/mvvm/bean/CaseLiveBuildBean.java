/*
 * Holds the live building list grouped by company, plus one opening URL. Each company group
 * carries its buildings and a flag for whether its list is expanded.
 */
package com.dalreria.senior.manager.app.caselive.mvvm.bean;

import java.util.List;

public class CaseLiveBuildBean {


    public List<LiveCompanysBean> liveCompanys;
    public String officialOpeningUrl ;


    public static class LiveCompanysBean {
        /**
         * isShowList: 是否展开列表，默认展开
         */

        public boolean isShowList = true;
        public int companyId;
        public String companyName;
        public List<LiveBuildingsBean> liveBuildings;

    }
}
