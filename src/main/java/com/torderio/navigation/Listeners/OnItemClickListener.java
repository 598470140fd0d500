package com.torderio.navigation.Listeners;

public interface OnItemClickListener {
    void onClick(int whichOne, int POSITION);
}
