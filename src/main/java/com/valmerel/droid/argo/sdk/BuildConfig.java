package com.valmerel.droid.argo.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.valmerel.droid.argo.sdk";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String BUILD_TYPE = "release";
  public static final String ARGOSDK_VERSION_NAME = "3.0.5";
  public static final int ARGOSDK_VERSION_CODE = 300051;
  public static final long ARGOSDK_BUILD_TS = 1662728921562L;
}
