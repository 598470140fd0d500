package com.torderio.navigation.Listeners;

/**
 * Told once when a background job or an ad has finished.
 */
public interface OnFinishedListener {
    void onFinished();
}
