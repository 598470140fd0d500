package com.torderio.navigation.UI.AddFavourites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.torderio.navigation.AppInfo;
import com.torderio.navigation.Model.FavouritePlace;
import com.torderio.navigation.Model.FavouritePlaces;
import com.torderio.navigation.R;
import com.torderio.navigation.Utils.RealPathUtil;

import java.io.IOException;

/**
 * The form that adds a favourite place, or edits and deletes one when started with a list
 * position.
 */
public class AddFavouriteActivity extends AppCompatActivity implements IAddFavouriteView,
        View.OnClickListener {

    public static final String EDIT_FAVOURITE_EXTRA = "com.launcher.navigation.edit.favourite";
    private static final int PICK_IMAGE_REQUEST = 1;

    private AddFavouritePresenter mPresenter;
    private AdView mAdView;
    private RelativeLayout mRootView;
    private Toolbar mToolbar;
    private EditText mNameEditText;
    private EditText mStreetEditText;
    private EditText mCityEditText;
    private ImageView mPhotoImage;
    private Button mSaveButton;
    private Button mDeleteButton;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_favourite);
        mPresenter = new AddFavouritePresenter(this, this);
        mPosition = getIntent().getIntExtra(EDIT_FAVOURITE_EXTRA, AddFavouritePresenter.NO_EDIT);
        mPresenter.onCreate(mPosition);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.handleBackgroundStateAndInterstitialAd();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null) {
            try {
                Glide.with(this).load(mPresenter.getByteArrayFromUri(data.getData())).centerCrop().into(mPhotoImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initViews() {
        mRootView = (RelativeLayout) findViewById(R.id.container);
        mToolbar = (Toolbar) findViewById(R.id.toolbarContainer).findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.favourite_place));
        mToolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_white_24dp));
        mToolbar.setNavigationOnClickListener(this);
        mNameEditText = (EditText) findViewById(R.id.nameEditText);
        mStreetEditText = (EditText) findViewById(R.id.streetEditText);
        mCityEditText = (EditText) findViewById(R.id.cityEditText);
        mPhotoImage = (ImageView) findViewById(R.id.photoImage);
        mSaveButton = (Button) findViewById(R.id.saveButton);
        mDeleteButton = (Button) findViewById(R.id.deleteButton);

        mRootView.setOnClickListener(this);
        mPhotoImage.setOnClickListener(this);
        mSaveButton.setOnClickListener(this);
        mDeleteButton.setOnClickListener(this);
        registerGlobalLayoutListener();
    }

    @Override
    public void onClick(View view) {
        if (view == mRootView) {
            backgroundClicked();
        } else if (view == mPhotoImage) {
            photoClicked();
        } else if (view == mSaveButton) {
            saveButtonClicked();
        } else if (view == mDeleteButton) {
            mPresenter.deleteFavourite(mPosition);
        } else {
            // The toolbar's navigation button
            backButtonClicked();
        }
    }

    @Override
    public void setupEditableMode(int POSITION) {
        FavouritePlace place = FavouritePlaces.get(this).getFavouritePlaces().get(POSITION);
        mNameEditText.setText(place.getName());
        mStreetEditText.setText(place.getStreet());
        mCityEditText.setText(place.getCity());
        if (place.getHasPhoto().equals("com.launcher.navigation.favouriteplace.yes")) {
            try {
                Glide.with(this).load(RealPathUtil.getByteArrayFromRealPath(place.getImageReference())).centerCrop().into(mPhotoImage);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mDeleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showBanner() {
        // Built once, like the banner of FavouritesActivity; later calls only show it again.
        if (mAdView == null) {
            mAdView = new AdView(this);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(getResources().getString(R.string.banner_ad_id));
            mAdView.loadAd(new AdRequest.Builder().build());
            RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mRootView.addView(mAdView, adParams);
        }
        mAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void photoClicked() {
        // Coming back from the gallery is not counted as a return from background.
        AppInfo.setUsingGallery(this, true);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    @Override
    public void backgroundClicked() {
        mPresenter.hideSoftKeyboard(mRootView);
    }

    @Override
    public void saveButtonClicked() {
        mPresenter.validateFavourite(mNameEditText.getText().toString(),
                mStreetEditText.getText().toString(),
                mCityEditText.getText().toString(),
                mPosition != AddFavouritePresenter.NO_EDIT);
    }

    @Override
    public void showAlertDialog(int EXTRA) {
        new AlertDialog.Builder(this)
                .setMessage(EXTRA == AddFavouritePresenter.NO_NAME_ERROR ? R.string.no_name_message : R.string.no_address_message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void backButtonClicked() {
        NavUtils.navigateUpFromSameTask(this);
    }

    @Override
    public void registerGlobalLayoutListener() {
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // With adjustResize the form shrinks while the soft keyboard is open; a loss of
                // more than a quarter of the window's height is taken as the keyboard.
                int windowHeight = mRootView.getRootView().getHeight();
                if (windowHeight - mRootView.getHeight() > windowHeight / 4) {
                    hideBanner();
                } else {
                    showBanner();
                }
            }
        });
    }
}
