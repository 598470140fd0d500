package com.torderio.navigation.UI.Preloader;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torderio.navigation.Listeners.OnFinishedListener;
import com.torderio.navigation.R;
import com.torderio.navigation.Utils.Ads.InterstitialAdCreator;

/**
 * A loading screen shown while the interstitial ad loads. It closes once the ad is done with.
 */
public class PreloaderActivity extends AppCompatActivity implements OnFinishedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_preloader);
        InterstitialAdCreator.get(this).setListener(this);
        InterstitialAdCreator.get(this).showInterstatialAd();
    }

    @Override
    public void onFinished() {
        finish();
    }
}
