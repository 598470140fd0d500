package com.torderio.navigation.Utils;

import android.content.Context;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;

/**
 * This class cleans glide memory and disk cache
 */
public class GlideMemoryCleaner extends AsyncTask<Void, Void, Void> {
    private Context mContext;

    public GlideMemoryCleaner(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Glide only allows clearing the disk cache off the main thread, so it runs in
        // doInBackground.
        Glide.get(mContext).clearDiskCache();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Glide only allows clearing the memory cache on the main thread.
        Glide.get(mContext).clearMemory();
    }
}
