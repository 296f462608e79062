package cn.bramemex.note;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.bramemex.note";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "alibaba";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "1.0";
  public static final String API_HOST = "http://www.baidu.cn";
  public static final boolean LOG = false;
  public static final String WX_APPID = "YOUR_WX_APPID";
}
