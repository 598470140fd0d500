/*
 * Lets the favourites screen ask its presenter to start navigation to a place.
 */
package com.torderio.navigation.UI.Favourites;

import com.torderio.navigation.Model.FavouritePlace;

public interface IFavouritesPresenter {

    void navigate(FavouritePlace favouritePlace);

}
