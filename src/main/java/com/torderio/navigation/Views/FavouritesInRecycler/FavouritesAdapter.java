/*
 * Feeds a RecyclerView with one row per favourite place, looking the list up again through
 * FavouritePlaces on every count and bind. Rows are inflated here and handed to
 * FavouritesViewHolder with the click listener, which later reports ITEM_CLICKED or MORE_CLICKED
 * with the row position. Binding loads the place's stored photo through Glide from bytes read off
 * its image path, cropped and rounded, and shows the name in the short title while hiding the long
 * one.
 */
package com.torderio.navigation.Views.FavouritesInRecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.torderio.navigation.Listeners.OnItemClickListener;
import com.torderio.navigation.Model.FavouritePlace;
import com.torderio.navigation.Model.FavouritePlaces;
import com.torderio.navigation.R;
import com.torderio.navigation.Utils.RealPathUtil;

import java.io.IOException;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesViewHolder>{

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    /**
     * Action codes the view holder passes as the first argument of OnItemClickListener.onClick: 0
     * for a tap on the row, 1 for a tap on the more button.
     */
    public static final int ITEM_CLICKED = 0;
    public static final int MORE_CLICKED = 1;

    public FavouritesAdapter(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;

    }

    @Override
    public FavouritesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is taken from the first parent seen and kept for inflation, Glide and the
        // FavouritePlaces lookups in later calls.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_favourites, parent, false);
        return new FavouritesViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(FavouritesViewHolder holder, int position) {
        // The position indexes straight into the list, so list order is row order.
        FavouritePlace place = FavouritePlaces.get(mContext).getFavouritePlaces().get(position);
        Log.d("PATH" + Integer.toString(position), place.getImageReference());

        // A recycled row's earlier photo is cleared first. A photo is loaded only when the flag
        // equals this exact string. Any other value skips loading.
        Glide.clear(holder.mPhotoImage);
        if(place.getHasPhoto().equals("com.launcher.navigation.favouriteplace.yes")) {
                try {
                    // The image path is read into a byte array before Glide sees it; if reading
                    // throws IOException the error is only logged, and the row shows no photo
                    // because it was cleared above.
                    Glide.with(mContext).load(RealPathUtil.getByteArrayFromRealPath(place.getImageReference()))
                            // One bitmapTransform call for both, since a later centerCrop() would replace the rounding.
                            .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, (int)mContext.getResources().getDimension(R.dimen.corner_radius), 0))
                            .into(holder.mPhotoImage);
                    Log.d("PATH", "NO EXCEPTION IO");
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("PATH", "EXCEPTION IO");
                }
            }else Log.d("PATH", "FAVOURITES.NO");


        String title = place.getName();

        // The short title is made visible and the long one hidden on every bind, so a reused row
        // shows exactly one title.
        holder.mShortTitle.setVisibility(View.VISIBLE);
        holder.mLongTitle.setVisibility(View.GONE);
        holder.mShortTitle.setText(title);


    }

    @Override
    public int getItemCount() {
        return FavouritePlaces.get(mContext).getFavouritePlaces().size();
    }
}
