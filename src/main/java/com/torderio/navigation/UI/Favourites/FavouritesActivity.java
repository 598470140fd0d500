/*
 * Shows the saved favourite places as a two-column grid, or an empty-state layout when there are
 * none, with a banner ad at the bottom. On each resume the presenter decides which layout to use
 * and then has the activity rebuild the toolbar. Because setContentView replaces the view tree,
 * the banner and recycler are recreated each time and torn down in onPause. Grid taps come in
 * through onClick: a card tap asks the presenter to start navigation, and an options tap opens the
 * add/edit screen for that position.
 */
package com.torderio.navigation.UI.Favourites;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.torderio.navigation.Listeners.OnItemClickListener;
import com.torderio.navigation.Model.FavouritePlace;
import com.torderio.navigation.Model.FavouritePlaces;
import com.torderio.navigation.R;
import com.torderio.navigation.UI.AddFavourites.AddFavouriteActivity;
import com.torderio.navigation.Utils.GlideMemoryCleaner;
import com.torderio.navigation.Views.CustomViews.GridSpacingItemDecoration;
import com.torderio.navigation.Views.FavouritesInRecycler.FavouritesAdapter;

public class FavouritesActivity extends AppCompatActivity implements IFavouritesView,
        OnItemClickListener {

    /**
     * Created lazily by showBanner, then destroyed and set to null in onPause; null means no
     * banner is attached to the current layout.
     */
    private AdView mAdView;
    /**
     * The container RelativeLayout that holds the banner; cleared together with the banner so the
     * lookup is redone against the new layout.
     */
    private RelativeLayout mRootView;
    private RecyclerView mRecyclerView;
    private FavouritesPresenter mPresenter;
    private FavouritesAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A placeholder layout until the presenter's onFinished calls showFavourites.
        setContentView(R.layout.layout_no_favourites);
        mPresenter = new FavouritesPresenter(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {

        mPresenter.onPause();

        // The listener is removed before destroy so its callback, which uses mAdView, cannot run
        // after the field is set to null.
        mAdView.setAdListener(null);
        mAdView.destroy();
        // Cleared so that the next resume builds a new banner in the layout it sets.
        mAdView = null;
        mRootView = null;

        // mAdapter is non-null only after the grid layout was shown; the adapter is detached and a
        // GlideMemoryCleaner task is started.
        if (mAdapter != null) {
            mAdapter = null;
            mRecyclerView.setAdapter(null);
            new GlideMemoryCleaner(this).execute();
        }
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_button) {
            addButtonClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showFavourites(boolean ok) {
        if (ok) {
            // Each call swaps in a fresh layout, so the recycler must be set up again and the
            // banner added to the new container.
            setContentView(R.layout.layout_favourites);
            initRecyclerView();
        } else {
            setContentView(R.layout.layout_no_favourites);
        }
        showBanner();
    }

    @Override
    public void initToolbar() {
        // The toolbar sits inside an included container, hence the two lookups; this must run
        // after showFavourites, because that call replaced the layout.
        mToolbar = (Toolbar) findViewById(R.id.toolbarContainer).findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.favourites));
        mToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButtonClicked();
            }
        });
    }

    @Override
    public void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.favouriteRecycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The spacing decoration is given the same span count of 2 as the GridLayoutManager, with
        // the card_margin dimension as the gap.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, (int) getResources().getDimension(R.dimen.card_margin), true));
        mAdapter = new FavouritesAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showBanner() {
        // Prevents a second banner being added while one exists; because onPause clears the field,
        // the next showFavourites builds a new one.
        if (mAdView == null) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_id));

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Once the ad loads, the banner gets a black background and drops its
                    // listener, so this runs at most once per AdView.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdView.setBackgroundColor(Color.BLACK);
                            mAdView.setAdListener(null);
                        }
                    });
                }
            });
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // Looked up only when unset; onPause clears it because setContentView makes the old
            // container stale.
            if (mRootView == null) {
                mRootView = (RelativeLayout) findViewById(R.id.container);
            }

            mRootView.addView(mAdView, adParams);
        }
    }

    @Override
    public void itemClicked(int POSITION) {
        // The position is used directly as an index into the shared FavouritePlaces list.
        mPresenter.navigate(FavouritePlaces.get(this).getFavouritePlaces().get(POSITION));
    }

    @Override
    public void itemOptionsClicked(int POSITION) {
        // The position goes in EDIT_FAVOURITE_EXTRA; addButtonClicked starts the same screen
        // without it.
        startActivity(new Intent(this, AddFavouriteActivity.class).putExtra(AddFavouriteActivity.EDIT_FAVOURITE_EXTRA, POSITION));
    }

    @Override
    public void backButtonClicked() {
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void addButtonClicked() {
        startActivity(new Intent(this, AddFavouriteActivity.class));
    }

    @Override
    public void onClick(int whichOne, int POSITION) {
        // Any value other than ITEM_CLICKED is treated as a tap on the options button.
        if (whichOne == FavouritesAdapter.ITEM_CLICKED) {
            // Item clicked
            itemClicked(POSITION);
        } else {
            // Options clicked
            itemOptionsClicked(POSITION);
        }
    }

    /**
     * Set by initToolbar.
     */
    private Toolbar mToolbar;
}
