/*
 * Company group of live buildings with its id; isShowList starts true.
 */
package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.util.List;

public class CaseLiveBuildBean {

    public String companyName;
    public int companyId;
    public boolean isShowList=true;
    public List<LiveBuildingsBean> liveBuildings;

}
