package com.dalreria.app.friendscloudmanager.app.mvvm.entity;

import java.io.Serializable;

/**
 *客户档案正确率，完整率
 */
public class CustomArcchivesIntegrityTrendBean implements Serializable {
    //客户档案完整度
    public IntegrityTrendBean integrityTrend;
}
