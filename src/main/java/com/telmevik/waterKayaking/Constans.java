/*
 * Holds the vivo ad SDK app ID and ad placement IDs as mutable static strings; SplashActivity
 * reads SPLASH_POSITION_ID for its splash request.
 */
package com.telmevik.waterKayaking;

public class Constans {
    // vivo 广告 SDK 的应用 ID 与各广告位 ID
    public static String VIVO_APPID = "YOUR_VIVO_APP_ID";
    public static String VIVO_BANNER_ID = "YOUR_VIVO_BANNER_ID";
    public static String VIVO_INTERSTIAL_ID = "YOUR_VIVO_INTERSTITIAL_ID";
    public static String SPLASH_POSITION_ID = "YOUR_VIVO_SPLASH_POSITION_ID";
    public static String NATIVE_POSITION_ID = "";
    public static String VIVO_VIDEO_ID = "YOUR_VIVO_VIDEO_ID";
}
