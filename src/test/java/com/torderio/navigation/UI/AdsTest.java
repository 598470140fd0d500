/*
 * Drives the interstitial ad flow through lifecycle callbacks of AddFavouriteActivity. Each return
 * from the background raises a counter kept in AppInfo, and the third return starts
 * PreloaderActivity. The ad network's load, failure and close events are fired by hand on the
 * listener held by the InterstitialAdCreator singleton. freshProcess runs before each test, so
 * that singleton is built anew.
 */
package com.torderio.navigation.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.torderio.navigation.AppInfo;
import com.torderio.navigation.R;
import com.torderio.navigation.TestApp;
import com.torderio.navigation.UI.AddFavourites.AddFavouriteActivity;
import com.torderio.navigation.UI.Preloader.PreloaderActivity;
import com.torderio.navigation.Utils.Ads.InterstitialAdCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * No ad can load here, so the ad network's answers are given through the app's own ad listener.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Context mContext;
    private ActivityController<AddFavouriteActivity> mForm;

    @Before
    public void setUp() throws Exception {
        TestApp.freshProcess();
        mContext = RuntimeEnvironment.getApplication();
        // setup() already resumed once, and the first test expects 2 after two returns, so this
        // first resume is not counted.
        mForm = Robolectric.buildActivity(AddFavouriteActivity.class).setup();
    }

    private void returnFromBackground() {
        // The full leave-and-return sequence, with restart() between stop and start as on a device
        // returning to a stopped screen.
        mForm.pause().stop().restart().start().resume();
    }

    private static AdListener adNetwork(Context context) {
        // The listener is read back from the ad object itself, so events fired on it reach the
        // callbacks the app installed.
        return InterstitialAdCreator.get(context).getInterstitialAd().getAdListener();
    }

    @Test
    public void everyThirdReturnOpensThePreloaderWhichFinishesWhenTheAdFailsToLoad() throws Exception {
        returnFromBackground();
        returnFromBackground();
        // After two returns the buffer is 2 and nothing has been started yet; the third return is
        // the one that opens the preloader.
        assertEquals(2, AppInfo.getBufferForInterstitialAd(mContext));
        assertNull(shadowOf(mForm.get()).getNextStartedActivity());

        returnFromBackground();
        Intent preloader = shadowOf(mForm.get()).getNextStartedActivity();
        assertEquals(PreloaderActivity.class.getName(), preloader.getComponent().getClassName());
        mForm.pause().stop();
        PreloaderActivity preloaderActivity = Robolectric.buildActivity(PreloaderActivity.class, preloader).setup().get();
        // Once the preloader is up the buffer is expected back at 0, so counting starts over
        // toward the next third return.
        assertEquals(0, AppInfo.getBufferForInterstitialAd(mContext));
        assertFalse(preloaderActivity.isFinishing());
        // A failed load must finish the preloader at once instead of leaving it waiting for an ad.
        adNetwork(mContext).onAdFailedToLoad(3);
        assertTrue(preloaderActivity.isFinishing());

        // Back from the ad: only the flags are cleared.
        mForm.restart().start().resume();
        // The flag is cleared and the buffer stays 0, so the return from the ad is not counted as
        // a return from the background.
        assertFalse(AppInfo.isShowingInterstitalAd(mContext));
        assertEquals(0, AppInfo.getBufferForInterstitialAd(mContext));
    }

    @Test
    public void whenTheAdLoadsThePreloaderShowsItAndFinishesWhenItCloses() throws Exception {
        PreloaderActivity preloader = Robolectric.buildActivity(PreloaderActivity.class).setup().get();
        // Opening the preloader by itself sets the showing flag before any ad event arrives.
        assertTrue(AppInfo.isShowingInterstitalAd(mContext));
        adNetwork(mContext).onAdLoaded();
        assertFalse(preloader.isFinishing());
        adNetwork(mContext).onAdClosed();
        assertTrue(preloader.isFinishing());
    }

    @Test
    public void aReturnFromTheGalleryIsNotCounted() throws Exception {
        returnFromBackground();
        // The photo click sets the gallery flag, so the next return leaves the buffer at 1 and
        // clears the flag.
        mForm.get().findViewById(R.id.photoImage).performClick();
        returnFromBackground();
        assertEquals(1, AppInfo.getBufferForInterstitialAd(mContext));
        assertFalse(AppInfo.getUsingGallery(mContext));
    }
}
