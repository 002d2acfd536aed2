package com.brararen.idream;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brararen.idream";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "official";
  public static final int VERSION_CODE = 3900;
  public static final String VERSION_NAME = "3.9.0";
  public static final String enckey = "ENC_KEY_PLACEHOLDER";
  public static final String signkey = "SIGN_KEY_PLACEHOLDER";
}
