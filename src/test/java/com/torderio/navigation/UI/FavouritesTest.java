/*
 * Tests favourite places from start to finish. The AddFavouriteActivity form adds, edits and
 * deletes places, the FavouritePlaces singleton holds them, DataStorage writes them as one flat
 * string list, and FavouritesActivity shows them in a grid. Saves and loads finish only after
 * TestApp.idle, so every read of results follows it. freshProcess in the middle of a test drops
 * the singletons, so the data has to come back from the file. NATIVE graphics mode gives bitmaps
 * real pixels, which the photo test reads.
 */
package com.torderio.navigation.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.android.gms.ads.AdView;
import com.torderio.navigation.AppInfo;
import com.torderio.navigation.Model.FavouritePlace;
import com.torderio.navigation.Model.FavouritePlaces;
import com.torderio.navigation.R;
import com.torderio.navigation.TestApp;
import com.torderio.navigation.UI.AddFavourites.AddFavouriteActivity;
import com.torderio.navigation.UI.Favourites.FavouritesActivity;
import com.torderio.navigation.Utils.Storage.BgLoaderSaver;
import com.torderio.navigation.Utils.Storage.DataStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouritesTest {
    /**
     * This is the photo flag a place gets when it has a photo; the value for no photo appears
     * literally in the expected file contents.
     */
    private static final String YES = "com.launcher.navigation.favouriteplace.yes";
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        TestApp.freshProcess();
        mContext = RuntimeEnvironment.getApplication();
    }

    /**
     * A negative position opens an empty form for a new place, while 0 or more passes the edit
     * extra and loads that place, as form(0) and form(1) do below.
     */
    private ActivityController<AddFavouriteActivity> form(int position) {
        Intent intent = new Intent(mContext, AddFavouriteActivity.class);
        if (position >= 0) {
            intent.putExtra("com.launcher.navigation.edit.favourite", position);
        }
        return Robolectric.buildActivity(AddFavouriteActivity.class, intent).setup();
    }

    private static void fill(Activity form, String name, String street, String city) {
        ((EditText) form.findViewById(R.id.nameEditText)).setText(name);
        ((EditText) form.findViewById(R.id.streetEditText)).setText(street);
        ((EditText) form.findViewById(R.id.cityEditText)).setText(city);
    }

    /** Saves the form and checks that it went back up to the list. */
    private void save(Activity form) throws Exception {
        // idle() lets the save and what it posts to the main thread finish before the finish and
        // the started intent are checked.
        form.findViewById(R.id.saveButton).performClick();
        TestApp.idle();
        assertTrue(form.isFinishing());
        // getNextStartedActivity gives null when nothing was started, so a save that did not
        // navigate makes this line throw instead of failing an assert.
        assertEquals(FavouritesActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    private void add(String name, String street, String city) throws Exception {
        Activity form = form(-1).get();
        fill(form, name, street, city);
        save(form);
    }

    private FavouritesActivity favourites() throws Exception {
        // idle() after setup lets the load of saved places fill the grid before callers look at
        // its cells.
        FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        TestApp.idle();
        return favourites;
    }

    private static ArrayList<String> names() {
        ArrayList<String> names = new ArrayList<>();
        for (FavouritePlace place : FavouritePlaces.get(null).getFavouritePlaces()) {
            names.add(place.getName());
        }
        return names;
    }

    private ArrayList<String> savedFile() {
        // Reads the raw stored list, the same file that a restart loads from.
        return DataStorage.get(mContext).getDataList(BgLoaderSaver.DIR_NAME, BgLoaderSaver.FAVOURITES_FILE_NAME);
    }

    @Test
    public void addedPlacesAreSavedAndShownInTheGridAfterRestart() throws Exception {
        add("Home", "Main St 1", "Berlin");
        add("Lake", "", "Potsdam");
        // One leading entry comes first, then five entries per place: name, street, city, an entry
        // empty here, and the photo flag. So place k has its name at index 1 + 5k; for example,
        // the second place's name is at 6.
        assertEquals(Arrays.asList("", "Home", "Main St 1", "Berlin", "", "com.launcher.navigation.favouriteplace.no",
                "Lake", "", "Potsdam", "", "com.launcher.navigation.favouriteplace.no"), savedFile());

        // With the singletons dropped, the grid below can only be built from the file written
        // above.
        TestApp.freshProcess();
        FavouritesActivity favourites = favourites();
        RecyclerView grid = (RecyclerView) favourites.findViewById(R.id.favouriteRecycler);
        // getChildCount counts the cells laid out, which here are both places, in the order they
        // were added.
        assertEquals(2, grid.getChildCount());
        assertEquals("Lake", ((TextView) grid.getChildAt(1).findViewById(R.id.shortTitle)).getText().toString());
        Toolbar toolbar = (Toolbar) favourites.findViewById(R.id.toolbar);
        assertEquals("Favourites", toolbar.getTitle().toString());
        ViewGroup container = (ViewGroup) favourites.findViewById(R.id.container);
        // The banner is expected as the last child of the container.
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof AdView);

        // clickMenuItem goes through onOptionsItemSelected with this id, which is expected to open
        // the empty form.
        shadowOf(favourites).clickMenuItem(R.id.add_button);
        assertEquals(AddFavouriteActivity.class.getName(),
                shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoFavouritesTheEmptyLayoutShows() throws Exception {
        FavouritesActivity favourites = favourites();
        // With no places the activity shows a layout without the grid, so the lookup gives null
        // while the toolbar is still titled.
        assertNull(favourites.findViewById(R.id.favouriteRecycler));
        assertEquals("Favourites", ((Toolbar) favourites.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void leavingTheGridCleansGlideCachesAndReturningShowsTheBanner() throws Exception {
        add("Home", "Main St 1", "Berlin");
        ActivityController<FavouritesActivity> controller = Robolectric.buildActivity(FavouritesActivity.class).setup();
        TestApp.idle();
        // A file in Glide's photo cache folder and a 4x4 bitmap in its pool, both of which pausing
        // the grid is expected to clear.
        File cached = new File(Glide.getPhotoCacheDir(mContext), "cached");
        assertTrue(cached.createNewFile());
        Glide.get(mContext).getBitmapPool().put(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        controller.pause();
        TestApp.idle();
        assertFalse(cached.exists());
        // getDirty gives null when the pool holds no bitmap of that size and config, so the pool
        // was emptied.
        assertNull(Glide.get(mContext).getBitmapPool().getDirty(4, 4, Bitmap.Config.ARGB_8888));
        // After resume the banner must again be the last child of the container.
        controller.resume();
        ViewGroup container = (ViewGroup) controller.get().findViewById(R.id.container);
        assertTrue(container.getChildAt(container.getChildCount() - 1) instanceof AdView);
    }

    @Test
    public void backgroundTapHidesTheKeyboardAndAnOpenKeyboardHidesTheBanner() throws Exception {
        AddFavouriteActivity form = form(-1).get();
        InputMethodManager keyboard = (InputMethodManager) form.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is opened on the name field first, so the background tap has something to
        // hide.
        keyboard.showSoftInput(form.findViewById(R.id.nameEditText), 0);
        ViewGroup root = (ViewGroup) form.findViewById(R.id.container);
        root.performClick();
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        View banner = root.getChildAt(root.getChildCount() - 1);
        assertTrue(banner instanceof AdView);
        // Halving the root's height matches how an open keyboard shrinks the window; dispatching
        // the global layout is what makes the app's listener look at the new size.
        int height = root.getHeight();
        root.layout(0, 0, root.getWidth(), height / 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, banner.getVisibility());
        // Back at full height the banner is shown again.
        root.layout(0, 0, root.getWidth(), height);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void missingNameAndThenMissingAddressShowTheirDialogsAndSaveNothing() throws Exception {
        Activity form = form(-1).get();
        // With street and city filled, an empty name still gives the no-name dialog, so the name
        // is checked first.
        fill(form, "", "Main St 1", "Berlin");
        form.findViewById(R.id.saveButton).performClick();
        assertEquals(form.getString(R.string.no_name_message), dialogMessage());

        // With the name filled but both address fields empty, the no-address dialog appears.
        fill(form, "Home", "", "");
        form.findViewById(R.id.saveButton).performClick();
        assertEquals(form.getString(R.string.no_address_message), dialogMessage());
        // idle() gives any save started in the background time to run, so the empty checks below
        // prove that nothing was written.
        TestApp.idle();
        assertTrue(FavouritePlaces.get(mContext).getFavouritePlaces().isEmpty());
        assertTrue(savedFile().isEmpty());
        assertFalse(form.isFinishing());
    }

    private static String dialogMessage() {
        // getLatestDialog is the last dialog shown in this test, so each call reads the dialog
        // opened by the click just before it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void editingAPlaceChangesItsName() throws Exception {
        add("Home", "Main St 1", "Berlin");
        // Position 0 loads the first place into the form, so its street is already filled in.
        Activity form = form(0).get();
        assertEquals("Main St 1", ((EditText) form.findViewById(R.id.streetEditText)).getText().toString());
        ((EditText) form.findViewById(R.id.nameEditText)).setText("Old home");
        save(form);
        assertEquals(Arrays.asList("Old home"), names());
        // Index 1 is the first place's name, right after the list's leading entry.
        assertEquals("Old home", savedFile().get(1));
    }

    @Test
    public void deletingAPlaceShiftsTheRest() throws Exception {
        add("A", "a", "");
        add("B", "b", "");
        add("C", "c", "");
        // Opens B, at position 1, for editing, where the delete button is expected to be visible.
        Activity form = form(1).get();
        View delete = form.findViewById(R.id.deleteButton);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        TestApp.idle();
        assertTrue(form.isFinishing());
        assertEquals(Arrays.asList("A", "C"), names());
        // With B removed, C becomes the second place, whose name sits at index 1 + 5 = 6.
        assertEquals("C", savedFile().get(6));
    }

    /** The host's media store, which tells where the file of image 42 lies. */
    public static class MediaStandIn extends ContentProvider {
        /**
         * The path that query hands back; the photo test sets it before the provider is
         * registered.
         */
        static String sPath;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes the caller's projection, so the one value comes back under
            // whichever column was asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only media id 42 gets a row, and any other id gives an empty cursor.
            if (args[0].equals("42")) {
                cursor.addRow(new Object[]{sPath});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPickedPhotoIsStoredAndShownWithRoundedCorners() throws Exception {
        // A solid blue 40x40 bitmap is written as PNG to the files folder, so both its centre
        // colour and its transparent corners can be checked later.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = new File(mContext.getFilesDir(), "photo.png");
        FileOutputStream stream = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        MediaStandIn.sPath = file.getPath();
        // Registered under the media store authority, so the app's lookup of a picked image id
        // reaches query above.
        Robolectric.setupContentProvider(MediaStandIn.class, MediaStore.AUTHORITY);

        ActivityController<AddFavouriteActivity> controller = form(-1);
        AddFavouriteActivity form = controller.get();
        form.findViewById(R.id.photoImage).performClick();
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        assertTrue(AppInfo.getUsingGallery(form));
        // Pause and stop come before the result, as when the screen is left for the gallery.
        controller.pause().stop();
        // The document id after the colon, 42, is the media id MediaStandIn answers.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "image:42")));
        controller.start().resume();
        fill(form, "Lake", "", "Potsdam");
        save(form);
        FavouritePlace place = FavouritePlaces.get(mContext).getFavouritePlaces().get(0);
        // The stored image reference is the file path from the provider, not the picked URI.
        assertEquals(file.getPath(), place.getImageReference());
        assertEquals(YES, place.getHasPhoto());

        RecyclerView grid = (RecyclerView) favourites().findViewById(R.id.favouriteRecycler);
        ImageView image = (ImageView) grid.getChildAt(0).findViewById(R.id.image);
        // Glide decodes on its own threads, so the loop waits up to 100 rounds of 20 ms, about 2
        // seconds, running main-looper tasks each round until the drawable appears.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Bitmap shown = ((GlideBitmapDrawable) image.getDrawable()).getBitmap();
        // The centre keeps the photo's blue, and the corner pixel is fully transparent because the
        // corners are rounded.
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));

        // With the flag no longer the yes value, rebinding the same cell is expected to clear its
        // image.
        place.setHasPhoto("no");
        grid.getAdapter().onBindViewHolder(grid.getChildViewHolder(grid.getChildAt(0)), 0);
        assertNull(image.getDrawable());
    }
}
