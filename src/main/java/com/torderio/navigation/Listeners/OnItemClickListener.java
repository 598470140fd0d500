package com.torderio.navigation.Listeners;

/**
 * whichOne tells which part of a row was tapped, POSITION which row.
 */
public interface OnItemClickListener {
    void onClick(int whichOne, int POSITION);
}
