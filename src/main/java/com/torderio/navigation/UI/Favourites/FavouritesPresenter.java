/*
 * Decides which layout the favourites view shows and starts navigation to a chosen favourite. On
 * resume, an empty in-memory list triggers a BgLoaderSaver load with this presenter as the
 * listener, while a non-empty list skips loading and calls onFinished directly. Navigation records
 * a history entry before handing off to the Google Maps app.
 */
package com.torderio.navigation.UI.Favourites;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.torderio.navigation.Listeners.OnFinishedListener;
import com.torderio.navigation.Model.FavouritePlace;
import com.torderio.navigation.Model.FavouritePlaces;
import com.torderio.navigation.Model.HistoryLab;
import com.torderio.navigation.Utils.GoogleMapsUri;
import com.torderio.navigation.Utils.PresenterCentral.FloatingIconPresenter;
import com.torderio.navigation.Utils.Storage.BgLoaderSaver;

public class FavouritesPresenter extends FloatingIconPresenter implements IFavouritesPresenter, OnFinishedListener {
    private IFavouritesView mView;

    public FavouritesPresenter(Context context, IFavouritesView mView) {
        super(context);
        this.mView = mView;
    }

    @Override
    public void onFinished() {
        // Both branches call showFavourites before initToolbar, because the toolbar is looked up
        // in the layout that showFavourites sets.
        if (FavouritePlaces.get(mContext).getFavouritePlaces().size() != 0) {
            mView.showFavourites(true);
            mView.initToolbar();
            Log.d("ON FINISHED", "THERE ARE FAVOURITES FAVOURITES");

        } else {
            mView.showFavourites(false);
            mView.initToolbar();
            Log.d("ON FINISHED", "NO FAVOURITES");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list is taken as not yet loaded, so a user with no favourites triggers a file
        // load on every resume.
        if (FavouritePlaces.get(mContext).getFavouritePlaces().size() == 0) {

            new BgLoaderSaver(mContext,
                    this,
                    BgLoaderSaver.FAVOURITES_FILE_NAME).execute();
        } else {
            onFinished();
        }
    }

    @Override
    public void navigate(FavouritePlace favouritePlace) {
        String address = favouritePlace.getStreet();
        String cityAddress = favouritePlace.getCity();

        HistoryLab.get(mContext).addHistoryAndSave("favourites", favouritePlace.getName(), address);

        Uri gmmIntentUri;

        // Only the filled-in parts go into the URI; for example, a favourite with street "" and a
        // city navigates by city alone.
        if (address.equals("")) {
            gmmIntentUri = new GoogleMapsUri.GoogleMapsUriBuilder().city(cityAddress).build().getNavigationUri();
        } else if (cityAddress.equals("")) {
            gmmIntentUri = new GoogleMapsUri.GoogleMapsUriBuilder().address(address).build().getNavigationUri();
        } else {
            gmmIntentUri = new GoogleMapsUri.GoogleMapsUriBuilder().address(address).city(cityAddress).build().getNavigationUri();
        }

        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // The package restriction means only the Maps app handles the intent; NEW_TASK lets it
        // start from a non-Activity context.
        mapIntent.setPackage("com.google.android.apps.maps");
        mapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(mapIntent);
    }
}
