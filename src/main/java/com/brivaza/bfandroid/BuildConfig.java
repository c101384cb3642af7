package com.brivaza.bfandroid;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brivaza.wjob";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "android";
  public static final int VERSION_CODE = 310303090;
  public static final String VERSION_NAME = "3.3.9";
  public static final String BuildNumber = "1";
  public static final String API_SIGNING_KEY = "YOUR_API_SIGNING_KEY";
  public static final String GitBranch = "hash";
  public static final String GitHash = "c32acffb";
}
