package com.torderio.navigation.Utils.Ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torderio.navigation.AppInfo;
import com.torderio.navigation.Listeners.OnFinishedListener;
import com.torderio.navigation.R;

/**
 * Keeps one interstitial ad loaded for the whole app and loads the next one after each close.
 */
public class InterstitialAdCreator {
    private static InterstitialAdCreator sInterstitialAdCreator;
    private Context mContext;
    private InterstitialAd mInterstitialAd;
    private OnFinishedListener mListener;
    private boolean mShowWhenLoaded;

    private InterstitialAdCreator(Context context) {
        mContext = context;
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_ad_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mShowWhenLoaded) {
                    mShowWhenLoaded = false;
                    mInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (mShowWhenLoaded) {
                    mShowWhenLoaded = false;
                    finished();
                }
            }

            @Override
            public void onAdClosed() {
                finished();
                loadAd();
            }
        });
        loadAd();
    }

    public static InterstitialAdCreator get(Context context) {
        if (sInterstitialAdCreator == null) {
            sInterstitialAdCreator = new InterstitialAdCreator(context.getApplicationContext());
        }
        return sInterstitialAdCreator;
    }

    public InterstitialAd getInterstitialAd() {
        return mInterstitialAd;
    }

    /**
     * The listener hears onFinished once, when the next shown ad closes or fails to load.
     */
    public void setListener(OnFinishedListener listener) {
        mListener = listener;
    }

    public void showInterstatialAd() {
        AppInfo.setShowingInterstitialAd(mContext, true);
        AppInfo.setBufferForInterstitialAd(mContext, 0);
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mShowWhenLoaded = true;
            if (!mInterstitialAd.isLoading()) {
                loadAd();
            }
        }
    }

    private void loadAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    private void finished() {
        if (mListener != null) {
            OnFinishedListener listener = mListener;
            mListener = null;
            listener.onFinished();
        }
    }
}
