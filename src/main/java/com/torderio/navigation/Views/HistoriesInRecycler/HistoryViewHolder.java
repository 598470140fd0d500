/*
 * Holds the views of one history row and reports long presses on its container. The constructor
 * finds the icon, texts, date, time and divider by id for HistoryAdapter to fill, then registers
 * itself as the container's long-click handler.
 */
package com.torderio.navigation.Views.HistoriesInRecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torderio.navigation.Listeners.OnItemClickListener;
import com.torderio.navigation.R;

public class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener{
    protected RelativeLayout mContainer;
    protected ImageView mNavTypeIcon;

    protected TextView mTopText;
    protected TextView mBottomText;

    protected TextView mDate;
    protected TextView mTime;

    protected View mBottomDivider;

    protected OnItemClickListener mOnItemClickListener;



    public HistoryViewHolder(View itemView, OnItemClickListener onItemClickListener) {
        super(itemView);

        mContainer = (RelativeLayout) itemView.findViewById(R.id.container);
        mTopText = (TextView) itemView.findViewById(R.id.topText);
        mBottomText = (TextView) itemView.findViewById(R.id.bottomText);
        mDate = (TextView) itemView.findViewById(R.id.date);
        mTime = (TextView) itemView.findViewById(R.id.time);
        mNavTypeIcon = (ImageView)itemView.findViewById(R.id.historyIcon);
        mBottomDivider = itemView.findViewById(R.id.bottomDivider);

        mContainer.setOnLongClickListener(this);

        mOnItemClickListener = onItemClickListener;
    }




    @Override
    public boolean onLongClick(View view) {
        // The first argument is always 0, and one is subtracted from the adapter position to skip
        // the header, so the listener receives an index into HistoryLab's list; position 1 becomes
        // 0.
        mOnItemClickListener.onClick(0, getAdapterPosition() - 1); // Not showing first infographics element
        // Returning true marks the long press as handled.
        return true;
    }
}
