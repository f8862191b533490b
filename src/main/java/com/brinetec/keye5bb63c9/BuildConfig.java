package com.brinetec.keye5bb63c9;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.brinetec.keye5bb63c9";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.2.1";
  public static final int VERSION_CODE = Integer.parseInt("86");
  public static final String newApiBaseUrl = "https://shopapi.exam-portal.example:9010";
  public static final String mibsapiBaseUrl = "https://wsa.exam-portal.example/mibsws";
  public static final String stapibaseUrl = "https://stapi.exam-portal.example:8050";
  public static final String scheduleurl = "http://schedule.media-services.example";
  public static final String tokenBaseUrl = "https://auth.exam-portal.example:8090";
  public static final String eMicaUrl = "https://www.exam-portal.example/DesktopModules";
  public static final String eMicaImageUrl = "https://www.exam-portal.example";
  public static final String friendimageurl = "https://www.exam-portal.example/mib/profpic.ashx?userid=";
  public static final String membershipcardurl = "https://www.exam-portal.example/assets/msimg/";
  public static final String login_registartion_url = "https://www.exam-portal.example";
  public static final String storeImageUrl = "http://mshopadmin.media-services.example/ItemImages";
}
