/*
 * Checks the history list of HistoryActivity against a file that setUp writes directly through
 * DataStorage. It covers a header row at the top, an icon per record, dividers on rows, a
 * favourite opened from the grid showing up first, and a long press removing a record from both
 * memory and file. Each launch waits with TestApp.idle so the background load has filled the list.
 */
package com.torderio.navigation.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torderio.navigation.Model.FavouritePlace;
import com.torderio.navigation.Model.FavouritePlaces;
import com.torderio.navigation.R;
import com.torderio.navigation.TestApp;
import com.torderio.navigation.UI.Favourites.FavouritesActivity;
import com.torderio.navigation.UI.History.HistoryActivity;
import com.torderio.navigation.Utils.Storage.BgLoaderSaver;
import com.torderio.navigation.Utils.Storage.DataStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        TestApp.freshProcess();
        mContext = RuntimeEnvironment.getApplication();
        // Two records of five strings each; their first strings, home and work, match the two
        // icons the first test expects.
        DataStorage.get(mContext).saveDataList(BgLoaderSaver.DIR_NAME, BgLoaderSaver.HISTORY_FILE_NAME,
                new ArrayList<>(Arrays.asList("home", "Main St 1", "Berlin", "01.02.2026", "08:15",
                        "work", "Ring 3", "Potsdam", "02.02.2026", "17:40")));
    }

    private ActivityController<HistoryActivity> launch() throws Exception {
        // setup() and then idle(), because the load runs in the background and posts its rows to
        // the main thread.
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).setup();
        TestApp.idle();
        return controller;
    }

    private static RecyclerView list(HistoryActivity history) {
        RecyclerView list = (RecyclerView) history.findViewById(R.id.historyRecycler);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static int divider(RecyclerView list, int row) {
        // Gives the visibility constant of the row's bottom divider, which the tests compare with
        // GONE or VISIBLE.
        return list.getChildAt(row).findViewById(R.id.bottomDivider).getVisibility();
    }

    @Test
    public void theStoredHistoryShowsUnderTheHeader() throws Exception {
        RecyclerView list = list(launch().get());
        // Three children: row 0 is a header without topText, then one row per record in stored
        // order.
        assertEquals(3, list.getChildCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.topText) == null);
        assertEquals(Arrays.asList("Main St 1", "Berlin", "01.02.2026", "08:15"), Arrays.asList(
                text(list, 1, R.id.topText), text(list, 1, R.id.bottomText), text(list, 1, R.id.date), text(list, 1, R.id.time)));
        assertEquals("Ring 3", text(list, 2, R.id.topText));
        ImageView home = (ImageView) list.getChildAt(1).findViewById(R.id.historyIcon);
        ImageView work = (ImageView) list.getChildAt(2).findViewById(R.id.historyIcon);
        // getCreatedFromResId tells which drawable resource each icon was made from.
        assertEquals(R.drawable.home_small_icon, shadowOf(home.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.work_small_icon, shadowOf(work.getDrawable()).getCreatedFromResId());
        // In this two-record list the divider is hidden under the first record and shown under the
        // last.
        assertEquals(View.GONE, divider(list, 1));
        assertEquals(View.VISIBLE, divider(list, 2));
    }

    @Test
    public void aFavouriteStartsMapsAndIsOnTopWhenHistoryResumes() throws Exception {
        ActivityController<HistoryActivity> controller = launch();
        HistoryActivity history = controller.get();
        // Leaves for favourites; history is then paused, so the later resume can reload the list.
        shadowOf(history).clickMenuItem(R.id.favourites_button);
        assertEquals(FavouritesActivity.class.getName(),
                shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        controller.pause();

        // A place without a photo is added straight to the singleton, skipping the form.
        FavouritePlace lake = new FavouritePlace();
        lake.setName("Lake");
        lake.setStreet("Shore 5");
        lake.setCity("Potsdam");
        lake.setImageReference("");
        lake.setHasPhoto("com.launcher.navigation.favouriteplace.no");
        FavouritePlaces.get(mContext).addFavouritePlace(lake);
        FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        TestApp.idle();
        RecyclerView grid = (RecyclerView) favourites.findViewById(R.id.favouriteRecycler);
        grid.getChildAt(0).findViewById(R.id.container).performClick();
        Intent maps = shadowOf(favourites).getNextStartedActivity();
        // A tap on the cell is expected to start navigation to street and city joined by '+', here
        // Shore 5 and Potsdam, in the maps app package.
        assertEquals("google.navigation:q=Shore 5+Potsdam&mode=d", maps.getData().toString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        ((Toolbar) favourites.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        // The toolbar click above finishes the grid and starts HistoryActivity through the
        // navigateUpTo shadow in TestApp.
        assertTrue(favourites.isFinishing());
        assertEquals(HistoryActivity.class.getName(),
                shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());

        // Resuming history and idling is expected to record the opened favourite, which then shows
        // in the stored list at index 1.
        controller.resume();
        TestApp.idle();
        assertEquals("favourites", DataStorage.get(mContext).getDataList(BgLoaderSaver.DIR_NAME,
                BgLoaderSaver.HISTORY_FILE_NAME).get(1));
        RecyclerView list = list(history);
        // Four rows now: the header and three records, with the Lake record first, shown as name
        // over street.
        assertEquals(4, list.getChildCount());
        assertEquals(Arrays.asList("Lake", "Shore 5"), Arrays.asList(text(list, 1, R.id.topText), text(list, 1, R.id.bottomText)));
        // Row 3, now the last, keeps its divider while row 2 loses it.
        assertEquals(View.GONE, divider(list, 2));
        assertEquals(View.VISIBLE, divider(list, 3));
    }

    @Test
    public void aLongPressRemovesTheEntryForGood() throws Exception {
        RecyclerView list = list(launch().get());
        // A long press on the first record removes it; idle() lets the rewrite of the file finish.
        list.getChildAt(1).findViewById(R.id.container).performLongClick();
        TestApp.idle();
        // A new activity is built from the current data: the header plus the remaining work
        // record.
        list = list(launch().get());
        assertEquals(2, list.getChildCount());
        assertEquals("Ring 3", text(list, 1, R.id.topText));

        // After freshProcess the list can only come from the file, so the removal must have been
        // saved.
        TestApp.freshProcess();
        list = list(launch().get());
        assertEquals(2, list.getChildCount());
        assertEquals("Ring 3", text(list, 1, R.id.topText));
    }
}
