package com.brivaza.bfsdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.brivaza.bfsdk";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_CODE = "208807034811";
  public static final String VERSION_NAME = "2.0.21";
  public static final int KINESIS_VERSION = 7;
  public static final String GitHash = "08a20f58";
}
