package com.torderio.navigation.UI.History;

public interface IHistoryView {

    void initToolbar();

    void initRecyclerView();

    /**
     * Shows the history as it is now in HistoryLab.
     */
    void showHistory();

    void favouritesButtonClicked();
}
