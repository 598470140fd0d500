package com.torderio.navigation.Model;

import android.content.Context;

import java.util.ArrayList;

/**
 * Process-wide list of favourite places. On disk each place is five strings in a row: name,
 * street, city, image reference and has-photo flag. The flag comes last and is never empty, so
 * no field of a place is lost when DataStorage drops trailing empty strings.
 */
public class FavouritePlaces {
    private static final int FIELDS = 5;
    private static FavouritePlaces sFavouritePlaces;
    private ArrayList<FavouritePlace> mFavouritePlaces = new ArrayList<>();

    public static FavouritePlaces get(Context context) {
        if (sFavouritePlaces == null) {
            sFavouritePlaces = new FavouritePlaces();
        }
        return sFavouritePlaces;
    }

    public ArrayList<FavouritePlace> getFavouritePlaces() {
        return mFavouritePlaces;
    }

    public void addFavouritePlace(FavouritePlace favouritePlace) {
        mFavouritePlaces.add(favouritePlace);
    }

    public ArrayList<String> saveFavouritePlacesList() {
        ArrayList<String> strings = new ArrayList<>();
        for (FavouritePlace place : mFavouritePlaces) {
            strings.add(place.getName());
            strings.add(place.getStreet());
            strings.add(place.getCity());
            strings.add(place.getImageReference());
            strings.add(place.getHasPhoto());
        }
        return strings;
    }

    public void loadFavouritePlaces(ArrayList<String> strings) {
        mFavouritePlaces.clear();
        // Index 0 is the empty string before the file's leading ";".
        for (int i = 1; i + FIELDS <= strings.size(); i += FIELDS) {
            FavouritePlace place = new FavouritePlace();
            place.setName(strings.get(i));
            place.setStreet(strings.get(i + 1));
            place.setCity(strings.get(i + 2));
            place.setImageReference(strings.get(i + 3));
            place.setHasPhoto(strings.get(i + 4));
            mFavouritePlaces.add(place);
        }
    }
}
