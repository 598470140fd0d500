/*
 * Holds the views of one favourite row and turns taps into listener calls. The constructor finds
 * the views by id and registers itself as click handler on the container and the more button.
 * onClick tells the two apart by identity and passes FavouritesAdapter's action code with the
 * current adapter position.
 */
package com.torderio.navigation.Views.FavouritesInRecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderio.navigation.Listeners.OnItemClickListener;
import com.torderio.navigation.R;

public class FavouritesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected RelativeLayout mContainer;
    protected ImageView mPhotoImage;
    protected ImageView mPlaceholderIcon;
    protected TextView mLongTitle;
    protected TextView mShortTitle;
    protected FrameLayout mMoreButton;

    private OnItemClickListener mOnItemClickListener;



    public FavouritesViewHolder(View itemView, OnItemClickListener onItemClickListener) {
        super(itemView);

        mContainer = (RelativeLayout) itemView.findViewById(R.id.container);
        mPhotoImage = (ImageView) itemView.findViewById(R.id.image);
        mPlaceholderIcon = (ImageView)itemView.findViewById(R.id.placeHolderIcon);
        mLongTitle = (TextView) itemView.findViewById(R.id.title);
        mShortTitle = (TextView) itemView.findViewById(R.id.shortTitle);
        mMoreButton =(FrameLayout)itemView.findViewById(R.id.moreButton);

        mOnItemClickListener = onItemClickListener;

        // Only these two views get this handler, so the else branch in onClick means the more
        // button.
        mContainer.setOnClickListener(this);
        mMoreButton.setOnClickListener(this);
    }

    @Override
    public void onClick (View view){
        if(view == mContainer) {
            // getAdapterPosition gives the row's current position rather than the one at bind
            // time, and can be RecyclerView.NO_POSITION (-1) during layout changes.
            mOnItemClickListener.onClick(FavouritesAdapter.ITEM_CLICKED, getAdapterPosition());
        } else {
            mOnItemClickListener.onClick(FavouritesAdapter.MORE_CLICKED, getAdapterPosition());
        }
    }
}
