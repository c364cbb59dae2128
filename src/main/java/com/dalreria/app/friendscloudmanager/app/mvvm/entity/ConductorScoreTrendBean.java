package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;

/**
 *管家积分实体类
 */
public class ConductorScoreTrendBean implements Serializable {
    //管家积分趋势
    public ConductorScoreTrend conductorScoreTrend;
    //管家积分总计
    public String conductorScoreTotal;
}
