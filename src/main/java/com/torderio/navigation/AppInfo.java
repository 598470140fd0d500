package com.torderio.navigation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide flags kept in SharedPreferences, so they outlive the screens that set them.
 */
public class AppInfo {
    private static final String PREFERENCES = "AppInfo";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean wasInBackground(Context context) {
        return getPreferences(context).getBoolean("wasInBackground", false);
    }

    public static void setWasInBackground(Context context, boolean wasInBackground) {
        getPreferences(context).edit().putBoolean("wasInBackground", wasInBackground).apply();
    }

    public static boolean isShowingInterstitalAd(Context context) {
        return getPreferences(context).getBoolean("showingInterstitialAd", false);
    }

    public static void setShowingInterstitialAd(Context context, boolean showingInterstitialAd) {
        getPreferences(context).edit().putBoolean("showingInterstitialAd", showingInterstitialAd).apply();
    }

    public static boolean getUsingGallery(Context context) {
        return getPreferences(context).getBoolean("usingGallery", false);
    }

    public static void setUsingGallery(Context context, boolean usingGallery) {
        getPreferences(context).edit().putBoolean("usingGallery", usingGallery).apply();
    }

    public static int getBufferForInterstitialAd(Context context) {
        return getPreferences(context).getInt("bufferForInterstitialAd", 0);
    }

    public static void setBufferForInterstitialAd(Context context, int buffer) {
        getPreferences(context).edit().putInt("bufferForInterstitialAd", buffer).apply();
    }
}
