/*
 * Calls the add/edit favourite presenter makes on its screen to set it up, show alerts and
 * banners, and leave it, plus the screen's own click handlers.
 */
package com.torderio.navigation.UI.AddFavourites;

public interface IAddFavouriteView {

    void initViews();

    void setupEditableMode(int POSITION);

    void hideBanner();

    void showBanner();

    void photoClicked();

    void backgroundClicked();

    void saveButtonClicked();

    void showAlertDialog(int EXTRA);

    void backButtonClicked();

    void registerGlobalLayoutListener();
}
