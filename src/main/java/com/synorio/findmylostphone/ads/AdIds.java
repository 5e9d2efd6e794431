/*
 * Ad unit, app and device ids held as public static strings. The loaders read them each time they
 * build a request. They are not final, so a reassigned value is used by the next load.
 */
package com.synorio.findmylostphone.ads;

/**
 * Ad network ids. Plain placeholders: the ad networks are stand-ins here.
 */
public class AdIds {
    public static String startAppAppId = "startapp-app-id";
    public static String facebookTestDeviceId = "facebook-test-device";
    public static String facebookLargeNativeId = "facebook-large-native";
    public static String facebookSmallNativeId = "facebook-small-native";
    public static String facebookInterstitialId = "facebook-interstitial";
    public static String adMobNativeId = "admob-native";
    public static String adMobBannerId = "admob-banner";
    public static String adMobInterstitialId = "admob-interstitial";
    public static String testDeviceId = "admob-test-device";
}
