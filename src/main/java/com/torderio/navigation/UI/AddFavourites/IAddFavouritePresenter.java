/*
 * Operations the add/edit favourite screen calls on its presenter: lifecycle hooks, photo reading,
 * validation and saving, deletion, keyboard hiding and interstitial ad handling.
 */
package com.torderio.navigation.UI.AddFavourites;

import android.net.Uri;
import android.widget.RelativeLayout;

import java.io.IOException;

public interface IAddFavouritePresenter {

    void onCreate(int POSITION);

    void onResume();

    void onPause();

    void validateFavourite(String name, String streetAddress, String cityAddress, boolean isForEditing);

    byte[] getByteArrayFromUri(Uri uri) throws IOException;

    void hideSoftKeyboard(RelativeLayout relativeLayout);

    void deleteFavourite(int POSITION);

    void handleBackgroundStateAndInterstitialAd();

    void showInterstitialAd();
}
