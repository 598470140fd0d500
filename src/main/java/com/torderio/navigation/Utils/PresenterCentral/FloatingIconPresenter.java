package com.torderio.navigation.Utils.PresenterCentral;

import android.content.Context;

import com.torderio.navigation.AppInfo;

/**
 * Base of every presenter: a paused screen marks the app as gone to background, a resumed one
 * clears the mark.
 */
public class FloatingIconPresenter {
    protected Context mContext;
    /**
     * Every mAdFrequency-th return from background to the form shows an interstitial ad.
     */
    protected int mAdFrequency = 3;

    public FloatingIconPresenter(Context context) {
        mContext = context;
    }

    public void onResume() {
        AppInfo.setWasInBackground(mContext, false);
    }

    public void onPause() {
        AppInfo.setWasInBackground(mContext, true);
    }
}
