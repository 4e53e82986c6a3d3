package com.zentanix.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zentanix.android";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 113;
  public static final String VERSION_NAME = "1.1.3";
  public static final String BASE_URL = "https://api.learning-app.example/API/Mobile.asmx/";
  public static final String PLATFORM = "Android";
}
