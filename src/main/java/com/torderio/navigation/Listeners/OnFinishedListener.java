package com.torderio.navigation.Listeners;

public interface OnFinishedListener {
    void onFinished();
}
