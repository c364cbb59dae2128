package com.dalreria.app.friendscloudmanager.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalreria.app.friendscloudmanager.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 223;
  public static final String VERSION_NAME = "2.2.3";
  public static final boolean LOG_DEBUG = false;
}
