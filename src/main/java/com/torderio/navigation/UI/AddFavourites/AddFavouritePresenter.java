/*
 * Drives the screen for creating, editing and deleting one favourite place. It fills the shared
 * FavouritePlaces list from the view's text fields and chosen photo, writes the whole list out
 * with a BgLoaderSaver task, and through onFinished sends the view back. onCreate must run first,
 * because it records the index that validateFavourite edits. A photo is kept only as a file path
 * in mRealPath, set by getByteArrayFromUri and cleared in onPause. It also counts returns from the
 * background and shows an interstitial ad, or the preloader screen, once the count reaches the
 * inherited frequency.
 */
package com.torderio.navigation.UI.AddFavourites;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.torderio.navigation.AppInfo;
import com.torderio.navigation.Listeners.OnFinishedListener;
import com.torderio.navigation.Model.FavouritePlace;
import com.torderio.navigation.Model.FavouritePlaces;
import com.torderio.navigation.UI.Preloader.PreloaderActivity;
import com.torderio.navigation.Utils.Ads.InterstitialAdCreator;
import com.torderio.navigation.Utils.PresenterCentral.FloatingIconPresenter;
import com.torderio.navigation.Utils.RealPathUtil;
import com.torderio.navigation.Utils.Storage.BgLoaderSaver;

import java.io.IOException;

public class AddFavouritePresenter extends
        FloatingIconPresenter implements IAddFavouritePresenter, OnFinishedListener {

    /**
     * Codes passed to showAlertDialog so the view can pick which message to show.
     */
    public static final int NO_NAME_ERROR = 0;
    public static final int NO_ADDRESS_ERROR = 1;
    /**
     * Position given to onCreate to mean a new favourite rather than a list index.
     */
    public static final int NO_EDIT = -1;
    /**
     * Index into the FavouritePlaces list of the favourite being edited; set only by onCreate and
     * read by validateFavourite when editing.
     */
    private int position;
    private IAddFavouriteView mView;
    private InputMethodManager mInputMethodManager;
    /**
     * Path of the photo picked on this screen; an empty string means no photo and decides which
     * hasPhoto marker is saved.
     */
    private String mRealPath = "";

    public AddFavouritePresenter(Context context, IAddFavouriteView mView) {
        super(context);
        this.mView = mView;
        mInputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void onCreate(int POSITION) {

        mView.initViews();

        // Any value other than NO_EDIT is taken as a list index, e.g. 3 opens the fourth favourite
        // for editing.
        if (POSITION != NO_EDIT) {
            // Edit mode
            mView.setupEditableMode(POSITION);
            position = POSITION;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mView.showBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here drops any photo path chosen before the pause, so a later save counts as
        // having no new photo unless getByteArrayFromUri runs again.
        mRealPath = "";
    }

    @Override
    public byte[] getByteArrayFromUri(Uri uri) throws IOException {
        // Pre-KitKat and KitKat-onward URIs are turned into a file path by different helpers; the
        // path is kept for validateFavourite and the file's bytes are read from it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mRealPath = RealPathUtil.getRealPathFromURI_API11to18(mContext, uri);
        } else {
            mRealPath = RealPathUtil.getRealPathFromURI_API19(mContext, uri);
        }
        Log.d("PATH", mRealPath);
        return RealPathUtil.getByteArrayFromRealPath(mRealPath);
    }

    @Override
    public void validateFavourite(String name, String streetAddress, String cityAddress, boolean isForEditing) {
        // A name is required, but the address needs only street or city, so street "" with city
        // "Lyon" passes, while both empty shows NO_ADDRESS_ERROR.
        if (name.equals("")) {
            mView.showAlertDialog(NO_NAME_ERROR);
        } else if (streetAddress.equals("") && cityAddress.equals("")) {
            mView.showAlertDialog(NO_ADDRESS_ERROR);
        } else {
            if (!isForEditing) {
                // New Favourite
                FavouritePlace favouritePlace = new FavouritePlace();
                favouritePlace.setName(name);
                favouritePlace.setStreet(streetAddress);
                favouritePlace.setCity(cityAddress);
                // The image reference is set even when empty; in that case the hasPhoto marker
                // below is the "no" value.
                favouritePlace.setImageReference(mRealPath);

                if (!mRealPath.equals("")) {
                    favouritePlace.setHasPhoto("com.launcher.navigation.favouriteplace.yes");
                } else {
                    favouritePlace.setHasPhoto("com.launcher.navigation.favouriteplace.no");
                }

                // The place is added to the in-memory list before the list is serialized, so the
                // saved data includes it.
                FavouritePlaces.get(mContext).addFavouritePlace(favouritePlace);

                // The whole list is written, not just the new entry; this presenter is the
                // OnFinishedListener, whose onFinished calls the view's backButtonClicked.
                new BgLoaderSaver(mContext,
                        this,
                        BgLoaderSaver.FAVOURITES_FILE_NAME,
                        FavouritePlaces.get(mContext).saveFavouritePlacesList()).execute();

            } else {
                // Editing Favourite
                FavouritePlaces.get(mContext).getFavouritePlaces().get(position).setName(name);
                FavouritePlaces.get(mContext).getFavouritePlaces().get(position).setStreet(streetAddress);
                FavouritePlaces.get(mContext).getFavouritePlaces().get(position).setCity(cityAddress);
                // Only a newly chosen photo replaces the stored one; with mRealPath empty, the
                // existing image and hasPhoto marker stay as they were.
                if (!mRealPath.equals("")) {
                    FavouritePlaces.get(mContext).getFavouritePlaces().get(position).setHasPhoto("com.launcher.navigation.favouriteplace.yes");
                    FavouritePlaces.get(mContext).getFavouritePlaces().get(position).setImageReference(mRealPath);
                }

                Log.d("BEFORE", "SAVING FAVOURITE LIST");

                new BgLoaderSaver(mContext,
                        this,
                        BgLoaderSaver.FAVOURITES_FILE_NAME,
                        FavouritePlaces.get(mContext).saveFavouritePlacesList()).execute();
            }
        }
    }

    @Override
    public void hideSoftKeyboard(RelativeLayout relativeLayout) {
        mInputMethodManager.hideSoftInputFromWindow(relativeLayout.getWindowToken(), 0);
    }

    @Override
    public void deleteFavourite(int POSITION) {
        // List.remove(int) shifts every later entry down one index; the shortened list is then
        // saved and handled the same way as in validateFavourite.
        FavouritePlaces.get(mContext).getFavouritePlaces().remove(POSITION);
        new BgLoaderSaver(mContext,
                this,
                BgLoaderSaver.FAVOURITES_FILE_NAME,
                FavouritePlaces.get(mContext).saveFavouritePlacesList()).execute();
    }

    @Override
    public void onFinished() {
        mView.backButtonClicked();
    }

    @Override
    public void handleBackgroundStateAndInterstitialAd() {

        // A return is not counted when the app was not in the background, or when the return came
        // from an ad or the gallery; both flags are reset so the next return counts normally.
        if (!AppInfo.wasInBackground(mContext) || AppInfo.isShowingInterstitalAd(mContext) || AppInfo.getUsingGallery(mContext)) {
            AppInfo.setUsingGallery(mContext, false);
            AppInfo.setShowingInterstitialAd(mContext, false);
        } else {
            // Count returns from background; show an interstitial ad once the buffer reaches the frequency
            int buffer = AppInfo.getBufferForInterstitialAd(mContext);
            // The counter is stored through AppInfo and is not reset in this method, so with a
            // frequency of 3 the third counted return and every one after it try to show an ad.
            buffer++;
            AppInfo.setBufferForInterstitialAd(mContext, buffer);
            if (buffer >= mAdFrequency) {
                // Show a ad.
                // Check if the ad is loaded
                if (InterstitialAdCreator.get(mContext).getInterstitialAd().isLoaded()) {
                    // The listener is set before showing, so the ad's events reach this presenter.
                    InterstitialAdCreator.get(mContext).setListener(this);
                    InterstitialAdCreator.get(mContext).showInterstatialAd();
                } else {
                    // Ad is not loaded:
                    // open the preloader activity instead
                    Intent intent = new Intent(mContext, PreloaderActivity.class);
                    // The flag allows the activity to be started from a context that is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void showInterstitialAd() {
        // Shows the ad without the loaded check or the counter used in
        // handleBackgroundStateAndInterstitialAd.
        InterstitialAdCreator.get(mContext).showInterstatialAd();
    }
}
