/*
 * Pairs a total score string with its ConductorScoreTrend series; both types are Serializable.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;

/**
 * Description :导购分数和趋势
 */
public class ConductorScoreTrendBean implements Serializable {

    public String conductorScoreTotal;
    public ConductorScoreTrend conductorScoreTrend;

}
