/*
 * Calls the favourites presenter makes on its screen, plus the screen's own setup and click
 * handlers.
 */
package com.torderio.navigation.UI.Favourites;

public interface IFavouritesView {

    void showFavourites(boolean ok);

    void initToolbar();

    void initRecyclerView();

    void showBanner();

    void itemClicked(int POSITION);

    void itemOptionsClicked(int POSITION);

    void backButtonClicked();

    void addButtonClicked();

}
