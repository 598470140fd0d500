package com.torderio.navigation.UI.History;

import android.content.Context;

import com.torderio.navigation.Listeners.OnFinishedListener;
import com.torderio.navigation.Model.HistoryLab;
import com.torderio.navigation.Utils.PresenterCentral.FloatingIconPresenter;
import com.torderio.navigation.Utils.Storage.BgLoaderSaver;

/**
 * Presenter for the history list. It loads the stored history when memory is empty.
 */
public class HistoryPresenter extends FloatingIconPresenter implements IHistoryPresenter, OnFinishedListener {
    private IHistoryView mView;

    public HistoryPresenter(Context context, IHistoryView mView) {
        super(context);
        this.mView = mView;
    }

    @Override
    public void onFinished() {
        mView.showHistory();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (HistoryLab.get(mContext).getHistories().size() == 0) {
            new BgLoaderSaver(mContext,
                    this,
                    BgLoaderSaver.HISTORY_FILE_NAME).execute();
        } else {
            onFinished();
        }
    }

    @Override
    public void deleteHistory(int POSITION) {
        HistoryLab.get(mContext).getHistories().remove(POSITION);
        new BgLoaderSaver(mContext,
                this,
                BgLoaderSaver.HISTORY_FILE_NAME,
                HistoryLab.get(mContext).saveHistoryList()).execute();
    }
}
