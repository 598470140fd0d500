package com.torderio.navigation.UI.History;

public interface IHistoryView {

    void initToolbar();

    void initRecyclerView();

    void showHistory();

    void favouritesButtonClicked();
}
