/*
 * Serializable wrapper holding a single IntegrityTrendBean series, which is Serializable too.
 */
package com.dalreria.senior.manager.app.yjcloud.mvvm.entity;

import java.io.Serializable;

/**
 * Description :自定义 档案完整度
 */
public class CustomArcchivesIntegrityTrendBean implements Serializable {

    public IntegrityTrendBean integrityTrend;
}
