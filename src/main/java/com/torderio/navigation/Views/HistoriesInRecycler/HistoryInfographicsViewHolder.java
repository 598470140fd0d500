/*
 * Bare holder for the infographics header row; it keeps no view references because nothing is
 * bound there.
 */
package com.torderio.navigation.Views.HistoriesInRecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HistoryInfographicsViewHolder extends RecyclerView.ViewHolder {
    public HistoryInfographicsViewHolder(View itemView) {
        super(itemView);
    }
}
