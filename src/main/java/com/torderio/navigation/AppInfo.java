package com.torderio.navigation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide flags kept in SharedPreferences, so they outlive the screens that set them.
 */
public class AppInfo {
    private static final String PREFERENCES = "AppInfo";
    private static final String WAS_IN_BACKGROUND = "wasInBackground";
    private static final String SHOWING_INTERSTITIAL_AD = "showingInterstitialAd";
    private static final String USING_GALLERY = "usingGallery";
    private static final String BUFFER_FOR_INTERSTITIAL_AD = "bufferForInterstitialAd";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean wasInBackground(Context context) {
        return getPreferences(context).getBoolean(WAS_IN_BACKGROUND, false);
    }

    public static void setWasInBackground(Context context, boolean wasInBackground) {
        getPreferences(context).edit().putBoolean(WAS_IN_BACKGROUND, wasInBackground).apply();
    }

    public static boolean isShowingInterstitalAd(Context context) {
        return getPreferences(context).getBoolean(SHOWING_INTERSTITIAL_AD, false);
    }

    public static void setShowingInterstitialAd(Context context, boolean showingInterstitialAd) {
        getPreferences(context).edit().putBoolean(SHOWING_INTERSTITIAL_AD, showingInterstitialAd).apply();
    }

    public static boolean getUsingGallery(Context context) {
        return getPreferences(context).getBoolean(USING_GALLERY, false);
    }

    public static void setUsingGallery(Context context, boolean usingGallery) {
        getPreferences(context).edit().putBoolean(USING_GALLERY, usingGallery).apply();
    }

    public static int getBufferForInterstitialAd(Context context) {
        return getPreferences(context).getInt(BUFFER_FOR_INTERSTITIAL_AD, 0);
    }

    public static void setBufferForInterstitialAd(Context context, int buffer) {
        getPreferences(context).edit().putInt(BUFFER_FOR_INTERSTITIAL_AD, buffer).apply();
    }
}
