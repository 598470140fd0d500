package com.torderio.navigation;

import com.bumptech.glide.Glide;
import com.torderio.navigation.Model.AddressCityLab;
import com.torderio.navigation.Model.FavouritePlaces;
import com.torderio.navigation.Model.HistoryLab;
import com.torderio.navigation.Utils.Ads.InterstitialAdCreator;
import com.torderio.navigation.Utils.Storage.DataStorage;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Test helper: each test starts as a fresh process; AsyncTasks run on one background thread that
 * idle() waits for.
 */
public final class TestApp {
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    public static void freshProcess() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(BACKGROUND);
        Class<?>[] singletons = {DataStorage.class, FavouritePlaces.class, HistoryLab.class,
                AddressCityLab.class, InterstitialAdCreator.class, Glide.class};
        for (Class<?> singleton : singletons) {
            for (Field field : singleton.getDeclaredFields()) {
                if (field.getType() == singleton) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Runs background jobs and what they post to the main thread until both are quiet.
     */
    public static void idle() throws Exception {
        for (int i = 0; i < 3; i++) {
            BACKGROUND.submit(() -> { }).get();
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The system's part of navigating up, which Robolectric leaves out: the parent is brought to
     * the front and this screen closes. robolectric.properties names it for every test.
     */
    @Implements(Activity.class)
    public static class UpNavigation extends ShadowActivity {
        @Implementation
        protected boolean navigateUpTo(Intent upIntent) {
            realActivity.startActivity(upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            realActivity.finish();
            return true;
        }
    }
}
