package com.torderio.navigation.Model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.torderio.navigation.TestApp;
import com.torderio.navigation.Utils.Storage.BgLoaderSaver;
import com.torderio.navigation.Utils.Storage.DataStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StorageTest {
    private Context mContext;
    private int mFinished;

    @Before
    public void setUp() throws Exception {
        TestApp.freshProcess();
        mContext = RuntimeEnvironment.getApplication();
    }

    private static FavouritePlace place(String name, String street, String city, String image, String hasPhoto) {
        FavouritePlace place = new FavouritePlace();
        place.setName(name);
        place.setStreet(street);
        place.setCity(city);
        place.setImageReference(image);
        place.setHasPhoto(hasPhoto);
        return place;
    }

    @Test
    public void favouritesAreSavedAndLoadedBackFieldForField() throws Exception {
        FavouritePlace[] places = {
                place("Home", "Main St 1", "Berlin", "/photos/home.jpg", "com.launcher.navigation.favouriteplace.yes"),
                place("Lake", "", "Potsdam", "", "com.launcher.navigation.favouriteplace.no"),
                place("Gym", "Ring 3", "", "", "com.launcher.navigation.favouriteplace.no")};
        for (FavouritePlace place : places) {
            FavouritePlaces.get(mContext).addFavouritePlace(place);
        }
        new BgLoaderSaver(mContext, () -> mFinished++, BgLoaderSaver.FAVOURITES_FILE_NAME,
                FavouritePlaces.get(mContext).saveFavouritePlacesList()).execute();
        TestApp.idle();

        TestApp.freshProcess();
        new BgLoaderSaver(mContext, () -> mFinished++, BgLoaderSaver.FAVOURITES_FILE_NAME).execute();
        TestApp.idle();

        assertEquals(2, mFinished);
        ArrayList<FavouritePlace> loaded = FavouritePlaces.get(mContext).getFavouritePlaces();
        assertEquals(places.length, loaded.size());
        for (int i = 0; i < places.length; i++) {
            assertEquals(Arrays.asList(places[i].getName(), places[i].getStreet(), places[i].getCity(),
                            places[i].getImageReference(), places[i].getHasPhoto()),
                    Arrays.asList(loaded.get(i).getName(), loaded.get(i).getStreet(), loaded.get(i).getCity(),
                            loaded.get(i).getImageReference(), loaded.get(i).getHasPhoto()));
        }
    }

    @Test
    public void historyIsSavedNewestFirstAndLoadedBackInOrder() throws Exception {
        HistoryLab.get(mContext).addHistoryAndSave("home", "Main St 1", "Berlin");
        HistoryLab.get(mContext).addHistoryAndSave("favourites", "Lake", "");
        TestApp.idle();

        TestApp.freshProcess();
        new BgLoaderSaver(mContext, BgLoaderSaver.HISTORY_FILE_NAME).execute();
        TestApp.idle();

        ArrayList<History> histories = HistoryLab.get(mContext).getHistories();
        assertEquals(2, histories.size());
        assertEquals(Arrays.asList("favourites", "Lake", ""),
                Arrays.asList(histories.get(0).getType(), histories.get(0).getAddress(), histories.get(0).getCity()));
        assertEquals(Arrays.asList("home", "Main St 1", "Berlin"),
                Arrays.asList(histories.get(1).getType(), histories.get(1).getAddress(), histories.get(1).getCity()));
        assertTrue(histories.get(1).getDate().matches("\\d\\d\\.\\d\\d\\.\\d{4}"));
        assertTrue(histories.get(1).getTime().matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void homeFileLoadsIntoAddressCityLab() throws Exception {
        DataStorage.get(mContext).saveDataList(BgLoaderSaver.DIR_NAME, BgLoaderSaver.HOME_ADDRESS_FILE,
                new ArrayList<>(Arrays.asList("Main St 1", "Berlin")));
        new BgLoaderSaver(mContext, BgLoaderSaver.HOME_ADDRESS_FILE).execute();
        TestApp.idle();

        assertEquals("Main St 1", AddressCityLab.get(mContext).getHomeAddress());
        assertEquals("Berlin", AddressCityLab.get(mContext).getHomeCity());
    }

    @Test
    public void bytesAndBitmapsReadBackAndMissingFilesReadEmpty() throws Exception {
        byte[] bytes = {1, 2, 0, 3};
        new BgLoaderSaver(mContext, () -> mFinished++, "Photo", bytes).execute();
        TestApp.idle();
        assertEquals(1, mFinished);
        assertArrayEquals(bytes, DataStorage.get(mContext).loadByteArray(BgLoaderSaver.DIR_NAME, "Photo"));

        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        DataStorage.get(mContext).saveBitmap(bitmap, "Pictures", "Red");
        byte[] png = DataStorage.get(mContext).loadByteArray("Pictures", "Red");
        Bitmap readBack = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(3, readBack.getWidth());
        assertEquals(Color.RED, readBack.getPixel(2, 1));

        assertTrue(DataStorage.get(mContext).getDataList(BgLoaderSaver.DIR_NAME, "Missing").isEmpty());
        assertNull(DataStorage.get(mContext).loadByteArray(BgLoaderSaver.DIR_NAME, "Missing"));
    }
}
