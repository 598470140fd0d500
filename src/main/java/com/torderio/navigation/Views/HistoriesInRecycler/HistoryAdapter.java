/*
 * Shows the navigation history as one infographics row followed by one row per History entry from
 * HistoryLab. getItemViewType marks position 0 as the image type and every other position as a
 * history row, and onCreateViewHolder inflates the matching layout, so a list index is always the
 * position minus one. Binding picks an icon from the entry's type string, fills address, city,
 * date and time, and shows the bottom divider only on the last row. Long presses are reported by
 * HistoryViewHolder with the position already shifted back to the list index.
 */
package com.torderio.navigation.Views.HistoriesInRecycler;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torderio.navigation.Listeners.OnItemClickListener;
import com.torderio.navigation.Model.History;
import com.torderio.navigation.Model.HistoryLab;
import com.torderio.navigation.R;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Reassigned on each history bind and read only inside onBindViewHolder.
     */
    private HistoryViewHolder mHistoryViewHolder;

    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_HISTORY = 2;

    public HistoryAdapter(Context context, OnItemClickListener onItemClickListener){
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        if (viewType == TYPE_IMAGE) {
            return new HistoryInfographicsViewHolder(layoutInflater.inflate(R.layout.layout_history_infographics, parent, false));
        }
        else{
            return new HistoryViewHolder(layoutInflater.inflate(R.layout.item_history, parent, false), mOnItemClickListener);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("TAG", Integer.toString(position));
        // Position 0 is the infographics row, which has nothing to bind.
        if(position == 0){
            // INFOGRAPHICS
        }
        else{
            mHistoryViewHolder = (HistoryViewHolder) holder;
        // Offset by one for the header row: with three entries, positions 1 to 3 map to indexes 0
        // to 2.
        History history = HistoryLab.get(mContext).getHistories().get(position - 1);

        // A type string matching none of the four sets no icon, so the row keeps the drawable from
        // its layout or from its previous binding.
        if(history.getType().equals("written")){
            mHistoryViewHolder.mNavTypeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.pin_small_icon));
        }
        else if(history.getType().equals("home")){
            mHistoryViewHolder.mNavTypeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.home_small_icon));
        }
        else if(history.getType().equals("work")){
            mHistoryViewHolder.mNavTypeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.work_small_icon));
        }
        else if(history.getType().equals("favourites")){
            mHistoryViewHolder.mNavTypeIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.favourites_small_icon));
        }
        mHistoryViewHolder.mTopText.setText(history.getAddress());
        mHistoryViewHolder.mBottomText.setText(history.getCity());
        mHistoryViewHolder.mDate.setText(history.getDate());
        mHistoryViewHolder.mTime.setText(history.getTime());


            Log.d("POSITION", Integer.toString(position));
            Log.d("SIZE", Integer.toString(HistoryLab.get(mContext).getHistories().size()));


            // Because of the header row, the last position equals the list size: with three
            // entries the last row is position 3.
            if(position == HistoryLab.get(mContext).getHistories().size()){
            mHistoryViewHolder.mBottomDivider.setVisibility(View.VISIBLE);
        }
            else {
                // A reused row may still show the divider of an earlier last row.
                mHistoryViewHolder.mBottomDivider.setVisibility(View.GONE);
            }
        }




    }

    @Override
    public int getItemCount() {
        // One extra row for the infographics header, so an empty history still yields one row.
        return HistoryLab.get(mContext).getHistories().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_IMAGE : TYPE_HISTORY;
    }
}
