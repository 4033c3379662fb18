package com.zj.uni;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zj.uni";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbaoProduct";
  public static final int VERSION_CODE = 125;
  public static final String VERSION_NAME = "1.2.5";
  public static final String EXT_VERSION = ".01";
  public static final String BUILD_TIME = "20210731151411";
  public static final String APP_VERSION_NAME = "正";
  public static final boolean ENABLE_TEST_MODE = false;
  public static final String URL = "service.example";
  public static final boolean ENABLE_PRINT_LOG = true;
  public static final String PACKAGE_TYPE = "yingyongbao";
  public static final boolean ENABLE_PRINT_URL = true;
  public static final String PAY_CHANNEL = "Android1002";
  public static final String FLAVOR_CHANNEL = "yingyongbao";
  public static final String FLAVOR_NETWORK = "product";
}
