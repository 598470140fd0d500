package com.torderio.navigation.UI.History;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.torderio.navigation.Listeners.OnItemClickListener;
import com.torderio.navigation.R;
import com.torderio.navigation.UI.Favourites.FavouritesActivity;
import com.torderio.navigation.Views.HistoriesInRecycler.HistoryAdapter;

/**
 * The app's start: the trips made so far under an infographic header. A long press on a trip
 * removes it.
 */
public class HistoryActivity extends AppCompatActivity implements IHistoryView, OnItemClickListener {

    private HistoryPresenter mPresenter;
    private HistoryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_history);
        mPresenter = new HistoryPresenter(this, this);
        initToolbar();
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.favourites_button) {
            favouritesButtonClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarContainer).findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.history));
    }

    @Override
    public void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.historyRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HistoryAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showHistory() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void favouritesButtonClicked() {
        startActivity(new Intent(this, FavouritesActivity.class));
    }

    @Override
    public void onClick(int whichOne, int POSITION) {
        // Rows report only long presses, which remove the entry.
        mPresenter.deleteHistory(POSITION);
    }
}
