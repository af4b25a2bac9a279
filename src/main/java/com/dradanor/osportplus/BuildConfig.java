package com.dradanor.osportplus;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dradanor.gojiactive";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gojiactive";
  public static final int VERSION_CODE = 21060710;
  public static final String VERSION_NAME = "V1.0.19";
}
