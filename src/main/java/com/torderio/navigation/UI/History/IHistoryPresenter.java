package com.torderio.navigation.UI.History;

public interface IHistoryPresenter {

    /**
     * Removes the entry at POSITION of HistoryLab and saves the history.
     */
    void deleteHistory(int POSITION);
}
